/*
 * Gson root whose "Suras_Name" array becomes the surah list; getSuras returns null when that key
 * is absent.
 */
package audio.offline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurahList {
    @Expose
    @SerializedName("Suras_Name")
    private List<Surah> suras = null;

    public List<Surah> getSuras() {
        return this.suras;
    }
}
