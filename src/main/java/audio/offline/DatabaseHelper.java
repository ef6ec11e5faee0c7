/*
 * Keeps one SQLite helper for the app's database. The helper opens a writable connection as soon
 * as it is built, so the file_details and download_details tables exist after the first
 * getInstance call. The first caller's context is kept, and later calls return the same object and
 * ignore their argument.
 */
package audio.offline;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "org.example.quranaudio";
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance;
    private static Context appContext;
    private static SQLiteDatabase writableDb;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
        // Opening the database here makes SQLiteOpenHelper run onCreate for a new database file.
        // That work happens during construction, on the caller's thread.
        writableDb = this.getWritableDatabase();
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null)
            instance = new DatabaseHelper(context);
        return instance;
    }

    private void createDownloadTable(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // IF NOT EXISTS makes a repeated run harmless. file_path is the primary key, so a
            // second row for the same path is rejected.
            db.execSQL("CREATE TABLE IF NOT EXISTS download_details(file_path TEXT(1000) PRIMARY KEY,m_reciterColumn TEXT(1000),m_surahNameColumn TEXT(1000),timestamp INTEGER )");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void createFileTable(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS file_details(file_name TEXT(1000) PRIMARY KEY,file_size INTEGER )");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createFileTable(db);
        createDownloadTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
