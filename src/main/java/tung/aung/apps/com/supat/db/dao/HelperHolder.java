/*
 * Each construction creates a DatabaseHelper and stores it in one static field that all instances
 * share.
 */
package tung.aung.apps.com.supat.db.dao;

import android.content.Context;

import tung.aung.apps.com.supat.db.DatabaseHelper;

public class HelperHolder {
    private static DatabaseHelper helper;
    public HelperHolder(Context context) {
        helper = new DatabaseHelper(context);
    }
}
