package tung.aung.apps.com.supat.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tung.aung.apps.com.supat.activity.Sura;
import tung.aung.apps.com.supat.activity.SurahList;
import tung.aung.apps.com.supat.db.DatabaseHelper;
import tung.aung.apps.com.supat.model.Surah;

public class VerseRangeDao {
    private static Cursor cursor;
    private DatabaseHelper helper;

    public VerseRangeDao(Context context) {
        helper = new DatabaseHelper(context);
        // Fills SurahList.surahs, which loadVerseRange reads.
        new SurahList(context);
    }

    /**
     * Returns one Surah per verse, from startVerse of the start surah through endVerse of the end
     * surah, with the surah number and verse id of each.
     */
    public ArrayList<Surah> loadVerseRange(final int startSurah, final int endSurah, final int startVerse, final int endVerse, String language) {
        ArrayList<Surah> suras = new ArrayList<Surah>();
        SQLiteDatabase database = helper.getReadableDatabase();
        List<Sura> surahs = SurahList.surahs;
        // Six is only the initial capacity; the map grows with the range.
        Map<Long, String> surahNames = new HashMap<Long, String>(6);
        for (long k = startSurah; k <= endSurah; k++) {
            // Surah numbers are 1-based, so surah k is at index k-1. The end surah must not exceed
            // the size of SurahList.surahs.
            surahNames.put(k, surahs.get((int) (k - 1)).getEnglishName());
        }
        cursor = database.rawQuery("SELECT quran.bookmark,quran.surah_id,quran.verse_id,quran.arabic,quran." + language + " from quran WHERE quran.surah_id between " + startSurah + " and " + endSurah, null);
        cursor.moveToFirst();
        // The break below assumes rows ordered by surah and then verse. Otherwise, reading stops
        // at the first row past endVerse in the end surah.
        while (!cursor.isAfterLast()) {
            Surah sura = new Surah();
            long verseIndex = cursor.getLong(cursor.getColumnIndex("verse_id"));
            long suraIndex = cursor.getLong(cursor.getColumnIndex("surah_id"));
            // Stop after the last requested verse and skip verses before the first one
            if (suraIndex == endSurah && verseIndex > endVerse) {
                break;
            }
            if (suraIndex == startSurah && verseIndex < startVerse) {
                cursor.moveToNext();
                continue;
            }
            // bookmarked carries whether the verse's bookmark column is non-null.
            sura.setBookmarked(cursor.getString(cursor.getColumnIndex("bookmark")) != null);
            sura.setSurahNumber(suraIndex);
            sura.setSurahName(surahNames.get(suraIndex));
            sura.setVerseId(verseIndex);
            sura.setArabicText(cursor.getString(cursor.getColumnIndex("arabic")));
            sura.setTranslation(cursor.getString(cursor.getColumnIndex(language)));
            sura.setVerses(null);
            suras.add(sura);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return suras;
    }

}
