/*
 * Gson target for the top-level JSON object, whose "JuzName" array fills juzNames; the field stays
 * null if that key is absent.
 */
package tung.aung.apps.com.supat.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JuzResponse {

    @SerializedName("JuzName")
    @Expose
    private List<Juz> juzNames = null;

    /**
     * 
     * @return
     *     The juzNames
     */
    public List<Juz> getJuzNames() {
        return juzNames;
    }

}
