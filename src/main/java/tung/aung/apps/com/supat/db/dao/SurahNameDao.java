/*
 * Builds the list of surahs that have bookmarks, together with a bookmark count for each.
 * loadSurahs appends one Verse per bookmarked surah id taken from surah_name to the caller's list
 * and stores that id as pageNumber. It then calls loadVerseCounts, which runs one count query per
 * entry and stores the result in position. Results are written into the caller's list in place.
 * helper, cursor and surahs are static, so each new instance replaces the shared helper.
 */
package tung.aung.apps.com.supat.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import tung.aung.apps.com.supat.db.DatabaseHelper;
import tung.aung.apps.com.supat.model.Verse;

public class SurahNameDao {
    private static ArrayList<Verse> surahs;
    private static Cursor cursor;
    private static DatabaseHelper helper;

    public SurahNameDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Sets position on each entry to the count of bookmarked verses whose surah_id matches its
     * pageNumber. count(*) always yields exactly one row. Each cursor, and then the database, is
     * closed.
     */
    private void loadVerseCounts(List<Verse> sl) {
        for (Verse s : sl) {
            cursor = helper.getReadableDatabase().rawQuery("SELECT count(*) from "+"quran"+" where "+"surah_id"+" = '" + s.getPageNumber() +"' and bookmark is not null", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                s.setPosition(cursor.getInt(0));
                cursor.moveToNext();
            }
            cursor.close();
        }
        helper.close();
    }

    public ArrayList<Verse> loadSurahs(List<Verse> sl) {
        final SQLiteDatabase database = helper.getReadableDatabase();
        // The subquery keeps only those surah_name ids that appear as the surah_id of a quran row
        // with a non-null bookmark.
        cursor = database.rawQuery("SELECT "+"surah_name"+"."+"_id"+" FROM "+"surah_name"+" where "+"surah_name"+"."+"_id"+" in (select DISTINCT "+"surah_id"+" from "+"quran"+" where "+"bookmark"+" is not null)",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Verse s = new Verse();
            s.setPageNumber(cursor.getLong(cursor.getColumnIndex("_id")));
            // Entries are appended, so any entries already in sl stay and get counted too.
            sl.add(s);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        // Counting runs after the database has been closed; loadVerseCounts reopens it through
        // getReadableDatabase.
        loadVerseCounts(sl);
        return surahs;
    }
}
