/*
 * Holds one entry parsed from JSON by Gson: an id, labels for a first and a second surah, their
 * indexes and an ayah number for each. Every field is a String exactly as it appears in the JSON,
 * so callers must parse indexes and ayah numbers themselves; the fields are filled only by Gson
 * and read through the getters.
 */
package tung.aung.apps.com.supat.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Juz {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("first")
    @Expose
    private String first;
    @SerializedName("second")
    @Expose
    private String second;
    @SerializedName("first_surah_index")
    @Expose
    private String firstSurahIndex;
    @SerializedName("second_surah_index")
    @Expose
    private String secondSurahIndex;
    /**
     * Paired with firstSurahIndex; for id 2 the entry starts at ayah "142" of surah index "2".
     */
    @SerializedName("first_ayah")
    @Expose
    private String firstAyah;
    @SerializedName("second_ayah")
    @Expose
    private String secondAyah;

    /**
     * @return The first
     */
    public String getFirst() {
        return first;
    }


    /**
     * @return The firstAyah
     */
    public String getFirstAyah() {
        return firstAyah;
    }


    /**
     * @return The firstSurahIndex
     */
    public String getFirstSurahIndex() {
        return firstSurahIndex;
    }


    /**
     * @return The id
     */
    public String getId() {
        return id;
    }


    /**
     * @return The second
     */
    public String getSecond() {
        return second;
    }


    /**
     * @return The secondAyah
     */
    public String getSecondAyah() {
        return secondAyah;
    }


    /**
     * @return The secondSurahIndex
     */
    public String getSecondSurahIndex() {
        return secondSurahIndex;
    }


}
