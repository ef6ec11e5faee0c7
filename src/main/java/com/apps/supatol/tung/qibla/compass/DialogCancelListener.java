/*
 * Clears the activity's static calibration-dialog reference when that dialog is cancelled, so no
 * stale dialog is kept.
 */
package com.apps.supatol.tung.qibla.compass;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final MainActivity activity;

    DialogCancelListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        MainActivity.calibrationDialog = null;
    }
}
