/*
 * Starts a fresh location lookup when the user pulls to refresh. The title and compass are cleared
 * and the dimmer is shown. The lookup then goes straight to the settings check, or through a new
 * client connection.
 */
package com.apps.supatol.tung.qibla.compass;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // True means the swipe spinner marks progress, so startLocationUpdates and checkGpsEnabled
        // skip the progress dialog.
        activity.manualRefresh = true;
        // Clear view and reset
        MainActivity.titleLocationText.setText(activity.getString(R.string.please_wait));
        MainActivity.titleLocationImage.setVisibility(View.GONE);
        if(MainActivity.compassView != null) {
            MainActivity.compassView.initializeCompass(null, MainActivity.kaabaLocation, R.drawable.ic_compaa);
        }
        if(MainActivity.orientationMessage!= null && MainActivity.orientationMessage.getVisibility() == View.INVISIBLE)
            MainActivity.animateDimmer(true);
        if(activity.googleApiClient != null && activity.googleApiClient.isConnected()){
            activity.checkLocationSettings();
        } else
            activity.connectLocationClient();
    }
}
