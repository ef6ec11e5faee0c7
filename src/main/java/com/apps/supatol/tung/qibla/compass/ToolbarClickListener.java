/*
 * Runs the same fresh location lookup as a pull to refresh when the toolbar is tapped. It clears
 * manualRefresh instead, so the progress dialog shows rather than relying on the swipe spinner.
 */
package com.apps.supatol.tung.qibla.compass;

import android.view.View;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

class ToolbarClickListener implements View.OnClickListener {
    final MainActivity activity;

    ToolbarClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.manualRefresh = false;
        // Clear view and reset
        MainActivity.titleLocationText.setText(activity.getString(R.string.please_wait));
        MainActivity.titleLocationImage.setVisibility(View.GONE);
        if(MainActivity.compassView != null) {
            MainActivity.compassView.initializeCompass(null, MainActivity.kaabaLocation, R.drawable.ic_compaa);
        }
        if(MainActivity.orientationMessage!= null && MainActivity.orientationMessage.getVisibility() == View.INVISIBLE)
            MainActivity.animateDimmer(true);
        // A connected client goes straight to the settings check; otherwise connecting leads there
        // through onConnected.
        if(activity.googleApiClient != null && activity.googleApiClient.isConnected()){
            activity.checkLocationSettings();
        } else
            activity.connectLocationClient();
    }
}
