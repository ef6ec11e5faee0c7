/*
 * Click handler that closes its dialog, opens the system location settings screen with request
 * code 9888, and then drops the activity's Google API client.
 */
package com.apps.supatol.tung.qibla.compass;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {

    final MainActivity activity;
    final MaterialDialog dialog;

    LocationSettingsClickListener(final MainActivity activity, final MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        final Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        MainActivity.instance.startActivityForResult(i, 9888);

        // The client is disconnected before the field is cleared, so no connected client is left
        // without a reference.
        activity.googleApiClient.disconnect();
        activity.googleApiClient = null;

    }
}
