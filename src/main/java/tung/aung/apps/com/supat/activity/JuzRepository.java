/*
 * Builds, parses and caches the Juz entries. buildJuzJson writes a JSON string of 30 entries whose
 * surah labels come from the string resources of the given context, and loadJuzList parses it with
 * Gson into Juz objects through JuzResponse. The string, the list and the language they were built
 * in live in static fields, so every instance shares one cache. The constructor runs loadJuzList,
 * which drops that cache when the device language differs from the cached one and then rebuilds
 * it, after which getJuzList returns the shared list.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Locale;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class JuzRepository {

    /**
     * Cached JSON text, shared by all instances; null means it must be rebuilt. loadJuzList sets
     * it to null on a language change, and buildJuzJson refills it.
     */
    public static String juzJson;
    /**
     * Parsed form of juzJson, also shared; it is parsed again only while null, so clearing juzJson
     * alone rebuilds the string without replacing this list.
     */
    public static List<Juz> juzList;
    /**
     * Used for string resources and for the current locale; the instance that builds the cache
     * decides the label text for all instances until the language changes.
     */
    public final Context context;
    /**
     * Language code from Locale.getLanguage() at the moment juzJson was last built; null until the
     * first build, which loadJuzList treats as no change.
     */
    static String cachedLanguage;

    public JuzRepository(Context context) {
        this.context = context;
        // Loading in the constructor means getJuzList on a new instance already returns the list
        // for the current language.
        loadJuzList();
    }

    /**
     * Returns the cached string, building it first when juzJson is null; the language is recorded
     * before the labels are resolved so cachedLanguage matches the locale the labels came from.
     */
    private String buildJuzJson(){
        // this.juzJson refers to the static field, so a string built by any earlier instance is
        // reused here.
        if (this.juzJson == null) {
            // Taken from the same context whose getString calls follow, so the recorded language
            // is the one the labels are resolved in.
            cachedLanguage = getLocale(context).getLanguage();
            // Each entry has an id from 1 to 30, resolved labels for its first and second surah,
            // those surahs' indexes, and an ayah number for each end. For example, entry 1 pairs
            // index 1 ayah 1 with index 2 ayah 141, and entry 2 starts at index 2 ayah 142, one
            // past where entry 1 ends; entry 30 runs from index 78 ayah 1 to index 114 ayah 6.
            // Every value, numbers included, is written as a JSON string, which is why Juz holds
            // them as Strings.
            juzJson = "{" +
                    "\"JuzName\": [" +
                    "{" +
                    "\"id\": \"1\"," +
                    "\"first\": \"" + context.getString(R.string.al_fatihah) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_baqarah) + "\"," +
                    "\"first_surah_index\": \"1\"," +
                    "\"second_surah_index\": \"2\"," +
                    "\"first_ayah\": \"1\"," +
                    "\"second_ayah\": \"141\"" +
                    "}," +
                    "{" +
                    "\"id\": \"2\"," +
                    "\"first\": \"" + context.getString(R.string.al_baqarah) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_baqarah) + "\"," +
                    "\"first_surah_index\": \"2\"," +
                    "\"second_surah_index\": \"2\"," +
                    "\"first_ayah\": \"142\"," +
                    "\"second_ayah\": \"252\"" +
                    "}," +
                    "{" +
                    "\"id\": \"3\"," +
                    "\"first\": \"" + context.getString(R.string.al_baqarah) + "\"," +
                    "\"second\":  \"" + context.getString(R.string.al_imran) + "\"," +
                    "\"first_surah_index\": \"2\"," +
                    "\"second_surah_index\": \"3\"," +
                    "\"first_ayah\": \"253\"," +
                    "\"second_ayah\": \"92\"" +
                    "}," +
                    "{" +
                    "\"id\": \"4\"," +
                    "\"first\":  \"" + context.getString(R.string.al_imran) + "\"," +
                    "\"second\": \"" + context.getString(R.string.an_nisa) + "\"," +
                    "\"first_surah_index\": \"3\"," +
                    "\"second_surah_index\": \"4\"," +
                    "\"first_ayah\": \"93\"," +
                    "\"second_ayah\": \"23\"" +
                    "}," +
                    "{" +
                    "\"id\": \"5\"," +
                    "\"first\": \"" + context.getString(R.string.an_nisa) + "\"," +
                    "\"second\": \"" + context.getString(R.string.an_nisa) + "\"," +
                    "\"first_surah_index\": \"4\"," +
                    "\"second_surah_index\": \"4\"," +
                    "\"first_ayah\": \"24\"," +
                    "\"second_ayah\": \"147\"" +
                    "}," +
                    "{" +
                    "\"id\": \"6\"," +
                    "\"first\": \"" + context.getString(R.string.an_nisa) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_maidah) + "\"," +
                    "\"first_surah_index\": \"4\"," +
                    "\"second_surah_index\": \"5\"," +
                    "\"first_ayah\": \"148\"," +
                    "\"second_ayah\": \"81\"" +
                    "}," +
                    "{" +
                    "\"id\": \"7\"," +
                    "\"first\": \"" + context.getString(R.string.al_maidah) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_anam) + "\"," +
                    "\"first_surah_index\": \"5\"," +
                    "\"second_surah_index\": \"6\"," +
                    "\"first_ayah\": \"82\"," +
                    "\"second_ayah\": \"110\"" +
                    "}," +
                    "{" +
                    "\"id\": \"8\"," +
                    "\"first\": \"" + context.getString(R.string.al_anam) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_araf) + "\"," +
                    "\"first_surah_index\": \"6\"," +
                    "\"second_surah_index\": \"7\"," +
                    "\"first_ayah\": \"111\"," +
                    "\"second_ayah\": \"87\"" +
                    "}," +
                    "{" +
                    "\"id\": \"9\"," +
                    "\"first\": \"" + context.getString(R.string.al_araf) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_anfal) + "\"," +
                    "\"first_surah_index\": \"7\"," +
                    "\"second_surah_index\": \"8\"," +
                    "\"first_ayah\": \"88\"," +
                    "\"second_ayah\": \"40\"" +
                    "}," +
                    "{" +
                    "\"id\": \"10\"," +
                    "\"first\": \"" + context.getString(R.string.al_anfal) + "\"," +
                    "\"second\": \"" + context.getString(R.string.at_taubah) + "\"," +
                    "\"first_surah_index\": \"8\"," +
                    "\"second_surah_index\": \"9\"," +
                    "\"first_ayah\": \"41\"," +
                    "\"second_ayah\": \"92\"" +
                    "}," +
                    "{" +
                    "\"id\": \"11\"," +
                    "\"first\": \"" + context.getString(R.string.at_taubah) + "\"," +
                    "\"second\": \"" + context.getString(R.string.hood) + "\"," +
                    "\"first_surah_index\": \"9\"," +
                    "\"second_surah_index\": \"11\"," +
                    "\"first_ayah\": \"93\"," +
                    "\"second_ayah\": \"5\"" +
                    "}," +
                    "{" +
                    "\"id\": \"12\"," +
                    "\"first\": \"" + context.getString(R.string.hood) + "\"," +
                    "\"second\": \"" + context.getString(R.string.yusuf) + "\"," +
                    "\"first_surah_index\": \"11\"," +
                    "\"second_surah_index\": \"12\"," +
                    "\"first_ayah\": \"6\"," +
                    "\"second_ayah\": \"52\"" +
                    "}," +
                    "{" +
                    "\"id\": \"13\"," +
                    "\"first\": \"" + context.getString(R.string.yusuf) + "\"," +
                    "\"second\": \"" + context.getString(R.string.ibrahim) + "\"," +
                    "\"first_surah_index\": \"12\"," +
                    "\"second_surah_index\": \"14\"," +
                    "\"first_ayah\": \"53\"," +
                    "\"second_ayah\": \"52\"" +
                    "}," +
                    "{" +
                    "\"id\": \"14\"," +
                    "\"first\": \"" + context.getString(R.string.al_hijr) + "\"," +
                    "\"second\": \"" + context.getString(R.string.an_nahl) + "\"," +
                    "\"first_surah_index\": \"15\"," +
                    "\"second_surah_index\": \"16\"," +
                    "\"first_ayah\": \"1\"," +
                    "\"second_ayah\": \"128\"" +
                    "}," +
                    "{" +
                    "\"id\": \"15\"," +
                    "\"first\": \"" + context.getString(R.string.al_isra) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_kahf) + "\"," +
                    "\"first_surah_index\": \"17\"," +
                    "\"second_surah_index\": \"18\"," +
                    "\"first_ayah\": \"1\"," +
                    "\"second_ayah\": \"74\"" +
                    "}," +
                    "{" +
                    "\"id\": \"16\"," +
                    "\"first\": \"" + context.getString(R.string.al_kahf) + "\"," +
                    "\"second\": \"" + context.getString(R.string.ta_ha) + "\"," +
                    "\"first_surah_index\": \"18\"," +
                    "\"second_surah_index\": \"20\"," +
                    "\"first_ayah\": \"75\"," +
                    "\"second_ayah\": \"135\"" +
                    "}," +
                    "{" +
                    "\"id\": \"17\"," +
                    "\"first\": \"" + context.getString(R.string.al_anbiya) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_hajj) + "\"," +
                    "\"first_surah_index\": \"21\"," +
                    "\"second_surah_index\": \"22\"," +
                    "\"first_ayah\": \"1\"," +
                    "\"second_ayah\": \"78\"" +
                    "}," +
                    "{" +
                    "\"id\": \"18\"," +
                    "\"first\": \"" + context.getString(R.string.al_muminun) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_furqan) + "\"," +
                    "\"first_surah_index\": \"23\"," +
                    "\"second_surah_index\": \"25\"," +
                    "\"first_ayah\": \"1\"," +
                    "\"second_ayah\": \"20\"" +
                    "}," +
                    "{" +
                    "\"id\": \"19\"," +
                    "\"first\": \"" + context.getString(R.string.al_furqan) + "\"," +
                    "\"second\": \"" + context.getString(R.string.an_naml) + "\"," +
                    "\"first_surah_index\": \"25\"," +
                    "\"second_surah_index\": \"27\"," +
                    "\"first_ayah\": \"21\"," +
                    "\"second_ayah\": \"55\"" +
                    "}," +
                    "{" +
                    "\"id\": \"20\"," +
                    "\"first\": \"" + context.getString(R.string.an_naml) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_ankabut) + "\"," +
                    "\"first_surah_index\": \"27\"," +
                    "\"second_surah_index\": \"29\"," +
                    "\"first_ayah\": \"56\"," +
                    "\"second_ayah\": \"45\"" +
                    "}," +
                    "{" +
                    "\"id\": \"21\"," +
                    "\"first\": \"" + context.getString(R.string.al_ankabut) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_ahzab) + "\"," +
                    "\"first_surah_index\": \"29\"," +
                    "\"second_surah_index\": \"33\"," +
                    "\"first_ayah\": \"46\"," +
                    "\"second_ayah\": \"30\"" +
                    "}," +
                    "{" +
                    "\"id\": \"22\"," +
                    "\"first\": \"" + context.getString(R.string.al_ahzab) + "\"," +
                    "\"second\": \"" + context.getString(R.string.ya_sin) + "\"," +
                    "\"first_surah_index\": \"33\"," +
                    "\"second_surah_index\": \"36\"," +
                    "\"first_ayah\": \"31\"," +
                    "\"second_ayah\": \"27\"" +
                    "}," +
                    "{" +
                    "\"id\": \"23\"," +
                    "\"first\": \"" + context.getString(R.string.ya_sin) + "\"," +
                    "\"second\": \"" + context.getString(R.string.az_zumar) + "\"," +
                    "\"first_surah_index\": \"36\"," +
                    "\"second_surah_index\": \"39\"," +
                    "\"first_ayah\": \"28\"," +
                    "\"second_ayah\": \"31\"" +
                    "}," +
                    "{" +
                    "\"id\": \"24\"," +
                    "\"first\": \"" + context.getString(R.string.az_zumar) + "\"," +
                    "\"second\": \"" + context.getString(R.string.fussilat) + "\"," +
                    "\"first_surah_index\": \"39\"," +
                    "\"second_surah_index\": \"41\"," +
                    "\"first_ayah\": \"32\"," +
                    "\"second_ayah\": \"46\"" +
                    "}," +
                    "{" +
                    "\"id\": \"25\"," +
                    "\"first\": \"" + context.getString(R.string.fussilat) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_jathiya) + "\"," +
                    "\"first_surah_index\": \"41\"," +
                    "\"second_surah_index\": \"45\"," +
                    "\"first_ayah\": \"47\"," +
                    "\"second_ayah\": \"37\"" +
                    "}," +
                    "{" +
                    "\"id\": \"26\"," +
                    "\"first\": \"" + context.getString(R.string.al_ahqaf) + "\"," +
                    "\"second\": \"" + context.getString(R.string.az_zariyat) + "\"," +
                    "\"first_surah_index\": \"46\"," +
                    "\"second_surah_index\": \"51\"," +
                    "\"first_ayah\": \"1\"," +
                    "\"second_ayah\": \"30\"" +
                    "}," +
                    "{" +
                    "\"id\": \"27\"," +
                    "\"first\": \"" + context.getString(R.string.az_zariyat) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_hadid) + "\"," +
                    "\"first_surah_index\": \"51\"," +
                    "\"second_surah_index\": \"57\"," +
                    "\"first_ayah\": \"31\"," +
                    "\"second_ayah\": \"29\"" +
                    "}," +
                    "{" +
                    "\"id\": \"28\"," +
                    "\"first\": \"" + context.getString(R.string.al_mujadilah) + "\"," +
                    "\"second\": \"" + context.getString(R.string.at_tahrim) + "\"," +
                    "\"first_surah_index\": \"58\"," +
                    "\"second_surah_index\": \"66\"," +
                    "\"first_ayah\": \"1\"," +
                    "\"second_ayah\": \"12\"" +
                    "}," +
                    "{" +
                    "\"id\": \"29\"," +
                    "\"first\": \"" + context.getString(R.string.al_mulk) + "\"," +
                    "\"second\": \"" + context.getString(R.string.al_mursalat) + "\"," +
                    "\"first_surah_index\": \"67\"," +
                    "\"second_surah_index\": \"77\"," +
                    "\"first_ayah\": \"1\"," +
                    "\"second_ayah\": \"50\"" +
                    "}," +
                    "{" +
                    "\"id\": \"30\"," +
                    "\"first\": \"" + context.getString(R.string.an_naba) + "\"," +
                    "\"second\": \"" + context.getString(R.string.an_nas) + "\"," +
                    "\"first_surah_index\": \"78\"," +
                    "\"second_surah_index\": \"114\"," +
                    "\"first_ayah\": \"1\"," +
                    "\"second_ayah\": \"6\"" +
                    "}" +
                    "]" +
                    "}";
        }
        // Returns the static field, so the result is identical for every instance until
        // loadJuzList clears it.
        return this.juzJson;
    }

    /**
     * Returns the shared static list without copying it, so any change a caller makes is seen by
     * all other callers until a language change replaces it.
     */
    public List<Juz> getJuzList(){
        return this.juzList;
    }

    /**
     * Picks the primary locale of the context's configuration; from VERSION_CODES.N on, the
     * configuration holds a locale list whose first entry is the primary locale.
     */
    Locale getLocale(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else{
            // Configuration.locale is deprecated from VERSION_CODES.N on but is the only source on
            // older releases.
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * Makes the static cache match the device language: clears it on a change, rebuilds the JSON
     * if needed, then parses it if the list is missing. Calling it again with an unchanged
     * language does no work beyond reading the locale.
     */
    public void loadJuzList(){

        final String deviceLanguage = getLocale(context).getLanguage();

        // A null cachedLanguage means nothing was built yet, so nothing is cleared. Example: a
        // list built while getLanguage() returned "en" that now returns "fr" clears both fields,
        // buildJuzJson records "fr" and resolves labels from the new locale's resources, and the
        // list is parsed again.
        if (cachedLanguage != null && ! cachedLanguage.equals(deviceLanguage)){
            juzJson =  null;
            juzList = null;
        }
        // Called for its effect on juzJson; the returned string is not needed because the field
        // already holds it.
        buildJuzJson();

        // Parses only when the list is missing, so with an unchanged language the same list object
        // is returned to every caller.
        if (juzList == null) {
            // A fresh Gson is built for each parse, which happens once per build of the list.
            final Gson gson = new GsonBuilder().serializeNulls().create();
            // Gson maps the top-level "JuzName" array onto JuzResponse and each object's keys onto
            // Juz fields by their @SerializedName values, producing 30 Juz objects in id order.
            juzList = gson.fromJson(juzJson, JuzResponse.class).getJuzNames();
        }
    }
}
