/*
 * Click handler that dismisses the calibration dialog held in the activity's static field and then
 * clears that field.
 */
package com.apps.supatol.tung.qibla.compass;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final MainActivity activity;

    DismissDialogListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Remove dialog reference
        try {
            if (MainActivity.calibrationDialog != null) {
                MainActivity.calibrationDialog.dismiss();
            }
        } catch (final Exception ex) {
        }

        // This runs even when dismiss throws, because that exception is swallowed above, so the
        // reference is always dropped.
        MainActivity.calibrationDialog = null;
    }
}
