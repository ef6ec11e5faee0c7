package com.apps.supatol.tung.qibla.compass;

import android.content.IntentSender;
import android.os.Build;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

// Handles the result of the location settings check
class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {

    final MainActivity activity;

    LocationSettingsCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final LocationSettingsResult result) {
        final Status status = result.getStatus();
        result.getLocationSettingsStates();
        // Status codes other than the three below are ignored, so nothing further happens for
        // them.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:

                // Good to go
                // Request location updates
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || activity.checkLocationPermission()) {
                    // Below API 21 updates are requested without a permission check; from 21 on
                    // only when checkLocationPermission returns true. The activity receives the
                    // updates.
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                            activity.googleApiClient, activity.locationRequest, activity);
                }

                // The progress dialog is shown only for automatic refreshes, not manual ones.
                if (!activity.manualRefresh) {
                    activity.showProgressDialog();
                }

                break;
            // The outcome of the settings dialog returns to MainActivity.instance with request
            // code 1000. If sending fails, the exception is swallowed and nothing else happens.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                // Location settings are not satisfied. But could be fixed by showing the user a dialog
                try {
                    // Show the dialog by calling startResolutionForResult()
                    status.startResolutionForResult(MainActivity.instance, 1000);
                } catch (final IntentSender.SendIntentException e) {
                    // Ignore the error
                }
                break;

            // No dialog can change the settings here, so the activity's own GPS check takes over.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the settings.
                activity.checkGpsEnabled();
                break;
        }
    }
}
