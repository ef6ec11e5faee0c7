package tung.aung.apps.com.supat.db;

import android.content.Context;

import a.c.a.a_2;

public class DatabaseHelper extends a_2 {
	
	public DatabaseHelper(Context context) {
		// Opens "tung.data.db" at schema version 1 with no cursor factory.
		super(context, "tung.data.db", null, 1);
		a();
	}
}
