/*
 * Gson model for one entry of the names list, holding its id, name, transliteration and meaning,
 * each bound to the JSON key of the same name and marked @Expose.
 */
package tung.aung.apps.com.supat.activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NameOfAllah {

@SerializedName("id")
@Expose
private Integer id;
@SerializedName("name")
@Expose
private String name;
@SerializedName("transliteration")
@Expose
private String transliteration;
@SerializedName("meaning")
@Expose
private String meaning;

public Integer getId() {
return id;
}

public String getMeaning() {
return meaning;
}

public String getName() {
return name;
}

public String getTransliteration() {
return transliteration;
}

}
