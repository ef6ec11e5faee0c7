/*
 * Gson model of one geocode result, mapping address_components and types by their JSON names;
 * ReverseGeocoder scans the components in order.
 */
package com.apps.supatol.tung.qibla.compass.util.geocode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeocodeResult {

    @SerializedName("address_components")
    @Expose
    private List<AddressComponent> addressComponents = null;
    @SerializedName("types")
    @Expose
    private List<String> types = null;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }


}
