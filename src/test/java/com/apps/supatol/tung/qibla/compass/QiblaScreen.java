/*
 * Test helper that prepares device state for the Qibla screen and opens it the way a user would.
 * reset rebuilds CityPreferences and sets the compass and GPS features, and place builds GPS
 * fixes. open goes through the dashboard, so MainActivity receives the intent produced by the
 * dashboard's click. All methods share the one Robolectric application.
 */
package com.apps.supatol.tung.qibla.compass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.apps.supatol.tung.qibla.compass.util.CityPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import audio.offline.AudioScreen;
import tung.aung.apps.com.supat.activity.SupremeActivity;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/** A device with a compass and location on, and the Qibla screen opened from the dashboard. */
final class QiblaScreen {

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    static void reset(boolean compass) {
        // Clears the static cityPreferences field, then constructs CityPreferences on the
        // application again.
        ReflectionHelpers.setStaticField(CityPreferences.class, "cityPreferences", null);
        new CityPreferences(app());
        AudioScreen.runAsyncTasksAtOnce();
        // The compass flag decides whether FEATURE_SENSOR_COMPASS is reported; GPS is re-enabled
        // on every reset, so tests that want it off disable it afterwards.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, compass);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static Location place(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The time is set to now, so the fix carries a current timestamp.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static ActivityController<MainActivity> open() {
        SupremeActivity home = Robolectric.buildActivity(SupremeActivity.class).setup().get();
        // The Qibla button only starts MainActivity; the intent it produced is read from the
        // dashboard's shadow and used to build the screen.
        home.findViewById(R.id.qibla).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AudioScreen.settle(100);
        return controller;
    }

    private QiblaScreen() {
    }
}
