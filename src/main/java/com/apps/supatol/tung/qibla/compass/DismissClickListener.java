/*
 * Click handler that closes the one dialog given at construction; the stored activity is not used
 * by the click.
 */
package com.apps.supatol.tung.qibla.compass;

import com.afollestad.materialdialogs.MaterialDialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MainActivity activity;
    final MaterialDialog dialog;

    DismissClickListener(final MainActivity activity, final MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
