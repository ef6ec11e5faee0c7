/*
 * Gson model for the top-level response, whose "Names" JSON array is read into a list of
 * NameOfAllah.
 */
package tung.aung.apps.com.supat.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NamesOfAllahResponse {

@SerializedName("Names")
@Expose
private List<NameOfAllah> names = null;

public List<NameOfAllah> getNames() {
return names;
}

}
