package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services (not on this device): the outcome of a settings check.
 */
public class LocationSettingsResult {

    public static class LocationSettingsStates {
    }

    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        // An empty states object on every call here; Play services reports the device's actual
        // location setting states.
        return new LocationSettingsStates();
    }
}
