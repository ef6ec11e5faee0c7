/*
 * Gson model for one surah entry with string id and name. formatId right-aligns the numeric id to
 * width two in the app's locale, so "5" becomes " 5" and "12" stays "12".
 */
package audio.offline.model;

import audio.offline.AppPreferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Surah {
    @Expose
    @SerializedName("id")
    private String surahId;
    @Expose
    @SerializedName("name")
    private String name;

    public String getId() {
        return this.surahId;
    }

    public String getName() {
        return this.name;
    }

    public String formatId() {
        return String.format(AppPreferences.getLocale(), "%2d", Integer.parseInt(getId()));
    }
}
