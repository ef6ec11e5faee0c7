/*
 * When location is off, the settings check answers SETTINGS_CHANGE_UNAVAILABLE with no resolution,
 * whereas the library can answer RESOLUTION_REQUIRED with a dialog that turns location on. The
 * request's contents are ignored.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services (not on this device). The settings check and the fused
 * updates are answered by the platform LocationManager: a check passes while the GPS or network
 * provider is enabled, and fixes from the enabled providers reach the listener.
 */
public class LocationServices {

    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    static List<String> enabledProviders(LocationManager manager) {
        List<String> enabled = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    public static class SettingsApi {

        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                LocationSettingsRequest request) {
            boolean enabled = !enabledProviders(locationManager(client)).isEmpty();
            return new PendingResult<>(new LocationSettingsResult(new Status(enabled
                    ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
        }
    }

    public static class FusedLocationProviderApi {

        public void requestLocationUpdates(GoogleApiClient client, final LocationRequest request,
                final LocationListener listener) {
            final LocationManager manager = locationManager(client);
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                private int delivered;

                @Override
                public void onLocationChanged(Location location) {
                    // Fixes from GPS and network each count toward numUpdates and are passed on
                    // unmerged, where the library fuses them into one stream.
                    if (++delivered >= request.numUpdates) {
                        manager.removeUpdates(this);
                    }
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            for (String provider : enabledProviders(manager)) {
                manager.requestLocationUpdates(provider, request.interval, 0, platformListener, Looper.getMainLooper());
            }
        }
    }
}
