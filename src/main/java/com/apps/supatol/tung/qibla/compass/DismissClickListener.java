package com.apps.supatol.tung.qibla.compass;

import a.a.a.l;

import android.view.View;

/**
 * Closes the dialog given at construction when the view is clicked.
 */
class DismissClickListener implements View.OnClickListener {

    final MainActivity activity;
    final l dialog;

    DismissClickListener(final MainActivity activity, final l dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
