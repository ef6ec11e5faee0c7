/*
 * Each field is bound by @SerializedName to a key SurahList writes, and the getters return the
 * strings unchanged, so callers parse numbers themselves, as SurahList does with Long.valueOf.
 */
package tung.aung.apps.com.supat.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One surah as parsed from SurahList's JSON. Numbers are JSON strings, as in Juz.
 */
public class Sura {

    /**
     * A key missing from the JSON leaves its field null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("english_name")
    @Expose
    private String englishName;
    @SerializedName("ayahs")
    @Expose
    private String ayahs;
    @SerializedName("revelation_type")
    @Expose
    private String revelationType;

    public String getId() {
        return id;
    }

    /** The Arabic name. */
    public String getName() {
        return name;
    }

    /** The name in the app's language. */
    public String getEnglishName() {
        return englishName;
    }

    /** The number of verses. */
    public String getAyahs() {
        return ayahs;
    }

    /** The revelation label, Meccan or Medinan, in the app's language. */
    public String getRevelationType() {
        return revelationType;
    }
}
