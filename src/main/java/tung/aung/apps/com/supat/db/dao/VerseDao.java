/*
 * Reads the verses of one surah and sets or clears the bookmark on a single verse in the quran
 * table. loadVerses walks one cursor over the surah's rows while counting verse numbers from 1 to
 * ayahCount, so it yields exactly one Surah per number. updateBookmark writes the bookmark column
 * for one surah and verse.
 */
package tung.aung.apps.com.supat.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import tung.aung.apps.com.supat.db.DatabaseHelper;
import tung.aung.apps.com.supat.model.Bookmark;
import tung.aung.apps.com.supat.model.Surah;

public class VerseDao {
    private static Cursor cursor;
    private DatabaseHelper helper;
    public VerseDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    public ArrayList<Surah> loadVerses(long surahId, long ayahCount, String language) {
        ArrayList<Surah> suras = new ArrayList<Surah>();
        SQLiteDatabase database = helper.getReadableDatabase();
        cursor = database.rawQuery("SELECT quran.bookmark,quran.verse_id,quran.arabic,quran." + language + " from quran WHERE quran.surah_id = " + surahId, null);
        cursor.moveToFirst();
        // The rows are expected in verse_id order. For i=1, row 1 matches, its fields are copied
        // and the cursor advances; the next pass reads verse_id 2, so j becomes 2 and the loop
        // ends with that row left for i=2. If a verse number has no row, that entry gets only its
        // empty verses list. Once the cursor is exhausted, j = i + 1 ends each pass, so the
        // remaining numbers up to ayahCount also get empty entries.
        for (long i = 1; i <= ayahCount; i++) {
            Surah sura = new Surah();
            ArrayList<Bookmark> verses = new ArrayList<Bookmark>();
            long j = i;
            while (i == j) {
                if (!cursor.isAfterLast()) {
                    j = cursor.getLong(cursor.getColumnIndex("verse_id"));
                    if(j==i){
                        // bookmarked carries whether this verse's bookmark column is non-null.
                        sura.setBookmarked(cursor.getString(cursor.getColumnIndex("bookmark")) != null);
                        sura.setVerseId(cursor.getLong(cursor.getColumnIndex("verse_id")));
                        sura.setArabicText(cursor.getString(cursor.getColumnIndex("arabic")));
                        sura.setTranslation(cursor.getString(cursor.getColumnIndex(language)));
                        cursor.moveToNext();
                    }
                } else {
                    j = i + 1;
                }
            }
            sura.setVerses(verses);
            suras.add(sura);
        }
        cursor.close();
        database.close();
        return suras;
    }

    public void updateBookmark(String surahNumber, String verseNumber, String bookmarkValue) {
        ContentValues values = new ContentValues();
        // Only the exact string BOOKMARK_NO clears the column to null; any other value stores
        // BOOKMARK_YES.
        values.put("bookmark", bookmarkValue.equals("BOOKMARK_NO") ? null : "BOOKMARK_YES");
        String[] args = new String[] {surahNumber, verseNumber};
        SQLiteDatabase database = helper.getReadableDatabase();
        // With digit-only arguments, LIKE matches the ids exactly, so only rows for that surah and
        // verse change; the database is left open afterwards.
        database.update("quran", values, "surah_id LIKE ? AND verse_id LIKE ?", args);
    }
}
