/*
 * Gson model of the geocode JSON root; only the results list is read, and it stays null when
 * absent.
 */
package com.apps.supatol.tung.qibla.compass.util.geocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeocodeResponse {

    @SerializedName("results")
    @Expose
    private List<GeocodeResult> results = null;

    public List<GeocodeResult> getResults() {
        return results;
    }

}
