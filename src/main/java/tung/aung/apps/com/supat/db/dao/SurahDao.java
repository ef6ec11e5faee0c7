/*
 * Reads bookmark data from the quran table through its own DatabaseHelper. getBookmarkedSurahs
 * returns the surah ids that have at least one bookmarked verse. getBookmarkedVerses returns the
 * bookmarked verses of one surah, with the Arabic text and the translation column named by
 * language. Each call opens a readable database, walks a cursor from the first row to past the
 * last, then closes the cursor and the database. The cursor lives in a static field that every
 * instance shares.
 */
package tung.aung.apps.com.supat.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import tung.aung.apps.com.supat.db.DatabaseHelper;
import tung.aung.apps.com.supat.model.Surah;

public class SurahDao {
    private static Cursor cursor;
    private DatabaseHelper helper;

    public SurahDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    public ArrayList<Integer> getBookmarkedSurahs() {
        ArrayList<Integer> sura = new ArrayList<Integer>();
        final SQLiteDatabase database = helper.getReadableDatabase();
        // A verse counts as bookmarked when its bookmark column is non-null; distinct keeps each
        // surah id once, however many of its verses are bookmarked.
        cursor = database.rawQuery("SELECT distinct "+"quran"+".surah_id from "+"quran"+" WHERE "+ "bookmark"+" is not null" ,null);
        // On an empty result moveToFirst lands past the last row, so the loop adds nothing and an
        // empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // surah_id is read as a long and narrowed to int.
            sura.add((int) cursor.getLong(cursor.getColumnIndex("surah_id")));
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return sura;
    }

    /**
     * Returns one Surah per bookmarked verse of the surah, in cursor order. Because the query
     * filters out null bookmarks, bookmarked always ends up true.
     */
    public ArrayList<Surah> getBookmarkedVerses(long surahNumber,String language) {
        ArrayList<Surah> suras = new ArrayList<Surah>();
        SQLiteDatabase database = helper.getReadableDatabase();
        // language is inserted as a column name, so it must name an existing column of quran;
        // surahNumber is inlined as a bare number.
        String sql = "SELECT "
                + "quran"
                + "." + "bookmark" + ","
                + "quran"  + "." + "verse_id" + ","
                + "quran" + "." + "arabic" + ","
                + "quran" + "." + language
                + " from "
                + "quran"
                + " WHERE "
                + "quran"          + "." + "surah_id" + " = " + surahNumber
                + " and "
                + "quran" + "." + "bookmark"
                + " is not null";
        cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Surah sura = new Surah();
            // Verses stays null here, whereas VerseDao.loadVerses sets an empty list.
            sura.setVerses(null);
            sura.setBookmarked(cursor.getString(cursor.getColumnIndex("bookmark")) != null);
            sura.setVerseId(cursor.getLong(cursor.getColumnIndex("verse_id")));
            sura.setArabicText(cursor.getString(cursor.getColumnIndex("arabic")));
            sura.setTranslation(cursor.getString(cursor.getColumnIndex(language)));
            suras.add(sura);

            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return suras;
    }
}
