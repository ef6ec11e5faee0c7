/*
 * Receives fixes from the platform GPS provider that MainActivity.startLocationManagerUpdates
 * registers. A usable fix is stored in the activity and in preferences, and the listener
 * unregisters itself. The compass, bearing text, city and loading indicators are then updated from
 * that fix.
 */
package com.apps.supatol.tung.qibla.compass;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.apps.supatol.tung.qibla.compass.util.CityPreferences;
import com.apps.supatol.tung.qibla.compass.util.LocationHelper;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

class LegacyLocationListener implements LocationListener {
    final MainActivity activity;
    final LocationManager locationManager;

    LegacyLocationListener(MainActivity activity, LocationManager locationManager) {
        this.activity = activity;
        this.locationManager = locationManager;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix whose latitude or longitude is exactly 0 is dropped, and updates keep arriving.
        if(location.getLongitude() == 0 || location.getLatitude() == 0)
            return;
        activity.currentLocation = location;
        // The fix is saved before the permission check, so it is kept even when the method stops
        // below.
        CityPreferences.saveLocation(location);
        try {
            // On SDK 21 and later without fine location permission, checkLocationPermission starts
            // a request. Loading then ends and the listener stays registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !activity.checkLocationPermission()) {
                activity.hideLoading();
                return;
            }
            locationManager.removeUpdates(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Clearing manualRefresh lets later lookups show the progress dialog again.
        activity.manualRefresh = false;
        MainActivity.compassView.initializeCompass(activity.currentLocation, MainActivity.kaabaLocation, R.drawable.ic_compaa);
        MainActivity.animateDimmer(false);
        try {
            activity.updateDegreeText();
        }catch(Exception ex){ex.printStackTrace();}
        try {
            LocationHelper.detectCity(MainActivity.instance);
        }catch(Exception ex){ex.printStackTrace();}
        try {
            activity.hideLoading();
        }catch(Exception ex){ex.printStackTrace();}
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
