/*
 * Robolectric shadow that replaces Geocoder.getFromLocation, so every platform city lookup returns
 * the list a test puts in answer.
 */
package com.apps.supatol.tung.qibla.compass;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The platform Geocoder with the answer a test gives it, for every instance the app makes. */
@Implements(Geocoder.class)
public class ScriptedGeocoder {

    /**
     * Static, so every Geocoder instance shares it; tests reset it to an empty list in setUp.
     */
    static List<Address> answer = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Coordinates and maxResults are ignored.
        return answer;
    }
}
