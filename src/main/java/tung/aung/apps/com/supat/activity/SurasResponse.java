/*
 * Gson model mapping the Suras_Name array to a list of Sura; the list stays null when that field
 * is absent.
 */
package tung.aung.apps.com.supat.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurasResponse {

    @SerializedName("Suras_Name")
    @Expose
    private List<Sura> suras = null;

    public List<Sura> getSuras() {
        return suras;
    }

}
