/*
 * Gson model of one address component: its long name and the type tags that ReverseGeocoder checks
 * for a locality or level-2 administrative area.
 */
package com.apps.supatol.tung.qibla.compass.util.geocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressComponent {

    @SerializedName("long_name")
    @Expose
    private String longName;
    @SerializedName("types")
    @Expose
    private List<String> types = null;

    public String getLongName() {
        return longName;
    }

    public List<String> getTypes() {
        return types;
    }

}
