/*
 * Opens the asset-packaged SQLite database tung.data.db at version 1, with forced upgrade enabled.
 */
package tung.aung.apps.com.supat.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseHelper extends SQLiteAssetHelper {
	
	public DatabaseHelper(Context context) {
		super(context, "tung.data.db", null, 1);
		setForcedUpgrade();
	}
}
