/*
 * Click handler bound to one MaterialDialog and one MainActivity. A tap closes the dialog and then
 * fires an ACTION_VIEW intent on a market URI, which the system passes to whichever app handles
 * that scheme.
 */
package com.apps.supatol.tung.qibla.compass;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Closes the update prompt and sends the user to the store page of Google Play services.
 */
class PlayServicesUpdateListener implements View.OnClickListener {

    final MainActivity activity;
    final MaterialDialog dialog;

    PlayServicesUpdateListener(final MainActivity activity, final MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Dismissed before the intent starts, so the dialog is gone by the time the user comes
        // back.
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.gms")));
    }
}
