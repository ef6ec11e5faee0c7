/*
 * The library checks the installed services; this one returns SUCCESS for any context.
 */
package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services (not on this device): the services count as available.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
