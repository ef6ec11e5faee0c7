/*
 * The constructor walks the 114 positions and joins each localized name and Arabic name with its
 * verse count and revelation label into JSON. It parses that JSON into Sura objects held in the
 * static surahs, then copies each one into a Verse in this instance's list. Callers read that list
 * directly, as a map keyed by surah id, or ask for the verse count of an id.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Context;

import audio.offline.loader.SurahLoader;
import audio.offline.model.Surah;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tung.aung.apps.com.supat.model.Verse;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * The 114 surahs, built from JSON whose names come from the string resources (through SurahLoader,
 * which holds the localized and the Arabic names) and parsed with Gson. Each construction
 * refreshes the static list, indexed by surah id minus one.
 */
public class SurahList {

    /** Verse counts of the surahs, in order. */
    private static final int[] AYAHS = {7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99,
            128, 111, 110, 98, 135, 112, 78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88,
            75, 85, 54, 53, 89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13, 14, 11, 11,
            18, 12, 12, 30, 52, 52, 44, 28, 28, 20, 56, 40, 31, 50, 40, 46, 42, 29, 19, 36, 25, 22, 17, 19, 26,
            30, 20, 15, 21, 11, 8, 8, 19, 5, 8, 8, 11, 11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6};

    /** Surahs revealed in Medina; the others are Meccan. */
    private static final int[] MEDINAN = {2, 3, 4, 5, 8, 9, 13, 22, 24, 33, 47, 48, 49, 55, 57, 58, 59, 60,
            61, 62, 63, 64, 65, 66, 76, 98, 99, 110};

    /**
     * Holds the list from the last construction, and is null before the first.
     */
    public static List<Sura> surahs;

    /**
     * Per instance, unlike surahs; the constructor fills it once.
     */
    private final ArrayList<Verse> verses = new ArrayList<>();

    public SurahList(Context context) {
        // loadInBackground is called directly, so loading runs on the calling thread. Both lists
        // are read by position i, so each needs at least 114 entries in surah order or get(i)
        // throws.
        List<Surah> names = new SurahLoader(context).loadInBackground();
        List<Surah> arabicNames = SurahLoader.getSurahs();
        String meccan = context.getString(R.string.meccan);
        String medinan = context.getString(R.string.medinan);
        StringBuilder json = new StringBuilder("{\"Suras_Name\": [");
        for (int i = 0; i < AYAHS.length; i++) {
            // binarySearch needs MEDINAN sorted ascending. For example, i = 1 is surah 2, which is
            // found in MEDINAN, so its label is the medinan string; i = 0 is surah 1, which is not
            // found, so it is Meccan.
            boolean medina = java.util.Arrays.binarySearch(MEDINAN, i + 1) >= 0;
            // Every value, numbers included, is written as a quoted string to match Sura's String
            // fields.
            json.append(i == 0 ? "" : ",")
                    .append("{\"id\": \"").append(i + 1)
                    .append("\",\"name\": \"").append(arabicNames.get(i).getName())
                    .append("\",\"english_name\": \"").append(names.get(i).getName())
                    .append("\",\"ayahs\": \"").append(AYAHS[i])
                    .append("\",\"revelation_type\": \"").append(medina ? medinan : meccan)
                    .append("\"}");
        }
        json.append("]}");
        final Gson gson = new GsonBuilder().serializeNulls().create();
        surahs = gson.fromJson(json.toString(), SurasResponse.class).getSuras();
        for (Sura sura : surahs) {
            Verse verse = new Verse();
            // Long.valueOf parses the quoted numbers back, so surah 1 gets page number 1 and surah
            // number 7.
            verse.setPageNumber(Long.valueOf(sura.getId()));
            verse.setSurahNumber(Long.valueOf(sura.getAyahs()));
            verse.setTransliteration(sura.getEnglishName());
            verse.setSurahName(sura.getEnglishName());
            // The revelation label is kept in translatorName, and the Arabic name fills both
            // translationText and arabicText.
            verse.setTranslatorName(sura.getRevelationType());
            verse.setTranslationText(sura.getName());
            verse.setArabicText(sura.getName());
            verses.add(verse);
        }
    }

    /** One Verse per surah: page number = id, surah number = verse count. */
    public ArrayList<Verse> getSurahs() {
        return verses;
    }

    /**
     * A new map is built on each call; ids 1 to 114 are distinct, so every verse gets its own key.
     */
    public Map<Long, Verse> getSurahMap() {
        Map<Long, Verse> map = new HashMap<>();
        for (Verse verse : verses) {
            map.put(verse.getPageNumber(), verse);
        }
        return map;
    }

    /** The verse count of the surah with this id. */
    public long getAyahNumber(int surahId) {
        // Reads AYAHS directly, so getAyahNumber(2) returns AYAHS[1], which is 286. An id outside
        // 1 to 114 throws ArrayIndexOutOfBoundsException.
        return AYAHS[surahId - 1];
    }
}
