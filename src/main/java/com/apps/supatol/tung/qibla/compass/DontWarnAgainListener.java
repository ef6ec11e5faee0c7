/*
 * Click handler that saves the never-warn flag for compass calibration, then dismisses and forgets
 * the calibration dialog held in the activity's static field.
 */
package com.apps.supatol.tung.qibla.compass;

import android.view.View;

import com.apps.supatol.tung.qibla.compass.util.CityPreferences;

class DontWarnAgainListener implements View.OnClickListener {

    final MainActivity activity;

    DontWarnAgainListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        try {
            // Creating CityPreferences loads the static preferences store, which the static call
            // below needs or it would fail.
            new CityPreferences(activity);
            CityPreferences.markNeverWarnAgain();
        } catch (final Exception ex) {
        }

        // Remove dialog reference
        try {
            if (MainActivity.calibrationDialog != null) {
                MainActivity.calibrationDialog.dismiss();
            }
        } catch (final Exception ex) {
        }

        MainActivity.calibrationDialog = null;

    }
}
