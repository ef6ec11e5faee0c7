/*
 * Handles the cancel button of the enable-GPS dialog. It closes the dialog, ends the loading
 * indicators, redraws the compass from the last known location when there is one, refreshes the
 * city view and shows a toast saying GPS is off.
 */
package com.apps.supatol.tung.qibla.compass;

import com.afollestad.materialdialogs.MaterialDialog;

import android.view.View;
import android.widget.Toast;

import com.apps.supatol.tung.qibla.compass.util.LocationHelper;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

class GpsDialogCancelListener implements View.OnClickListener {
    final MainActivity activity;
    final MaterialDialog dialog;

    GpsDialogCancelListener(MainActivity activity, MaterialDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Each step has its own try, so a failure in one still lets the later steps and the
        // closing toast run.
        try {
            MainActivity.instance.hideLoading();
        } catch (Exception ex) {
        }
        try {
            if (activity.currentLocation != null) {
                MainActivity.compassView.initializeCompass(activity.currentLocation,
                        MainActivity.kaabaLocation, R.drawable.ic_compaa);
                MainActivity.animateDimmer(false);
            }
        } catch (Exception ex) {
        }
        try {
            LocationHelper.refreshCityView();
        } catch (Exception ex) {
        }
        Toast.makeText(MainActivity.instance, MainActivity.instance.getResources().getString(R.string.gps_not_enabled),
                Toast.LENGTH_LONG).show();
    }
}
