/*
 * Exercises the Qibla compass screen from start to finish: location permission, location settings,
 * receiving a fix, showing bearing and city, refreshing, orientation hints and calibration
 * prompts. Each test resets preferences and device features and makes the platform Geocoder answer
 * with an empty list by default. It also starts a local GeocodeServer and saves that server's URL
 * in preferences. The city name therefore comes from the web lookup unless a test scripts the
 * platform answer. Activities are opened through the dashboard, and the city lookup is awaited by
 * polling the toolbar title.
 */
package com.apps.supatol.tung.qibla.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apps.supatol.tung.qibla.compass.util.CityPreferences;

import geocodeserver.GeocodeServer;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import audio.offline.AudioScreen;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * The ScriptedGeocoder shadow replaces the platform Geocoder for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptedGeocoder.class)
public class QiblaActivityTest {

    /**
     * Both location permissions, coarse first; the results arrays passed below follow this order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private GeocodeServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        QiblaScreen.reset(true);
        ScriptedGeocoder.answer = Collections.emptyList();
        // The server is created on port 0 and its own url() is saved, so no test hardcodes an
        // address.
        server = new GeocodeServer(0);
        setGeocodeUrl(server.url());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Stopped after every test; bothLookupsFailingSaysSo stops it earlier to make the web
        // lookup fail.
        server.stop();
    }

    private static void setGeocodeUrl(String url) {
        // commit() writes synchronously, so the URL is stored before any activity opens.
        QiblaScreen.app().getSharedPreferences("com.ninja.toolkit.muslim.daily.truth.settings", 0).edit()
                .putString(CityPreferences.GEOCODE_URL_KEY, url).commit();
    }

    private void open() {
        controller = QiblaScreen.open();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void grant() {
        shadowOf(QiblaScreen.app()).grantPermissions(LOCATION);
    }

    private void fix(double latitude, double longitude) {
        // Feeds the fix to the shadow LocationManager's listeners, then waits for the city lookup.
        shadowOf(QiblaScreen.locationManager()).simulateLocation(QiblaScreen.place(latitude, longitude));
        awaitCity();
    }

    /** The city lookup runs in the background, then on the main thread. */
    private void awaitCity() {
        String waiting = QiblaScreen.app().getString(R.string.please_wait);
        AudioScreen.settle(20);
        // Polling stops once the title holds something other than empty or the waiting text, or
        // once any toast appears, with at most 30 rounds of settle(20).
        for (int i = 0; i < 30 && (text(R.id.toolbar_title_location).isEmpty() || text(R.id.toolbar_title_location).equals(waiting))
                && ShadowToast.getLatestToast() == null; i++) {
            AudioScreen.settle(20);
        }
    }

    private static float pointerAngle() {
        // getPointerAngle is called by reflection on the static compassView.
        return ReflectionHelpers.<Float>callInstanceMethod(MainActivity.compassView, "getPointerAngle");
    }

    private static String bearing(double latitude, double longitude) {
        // Formats the expected bearing the way the screen is compared against, with two decimals
        // and a degree sign in the default locale, so the text match is exact.
        return String.format(Locale.getDefault(), "%.2f°", com.apps.supatol.tung.qibla.compass.util.QiblaBearing.bearing(latitude, longitude));
    }

    @Test
    public void savedLocationShowsAtOnce() {
        CityPreferences.saveLocation(QiblaScreen.place(51.5074, -0.1278));
        CityPreferences.saveCityName("London");
        open();
        // A saved location and city show on open with no permission or fix; the needle angle is
        // checked as 118.99 within 0.01.
        assertEquals(bearing(51.5074, -0.1278), text(R.id.degree));
        assertEquals("London", text(R.id.toolbar_title_location));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_title_location_image).getVisibility());
        assertEquals(118.99, pointerAngle(), 0.01);
        assertFalse(activity.isLoading());
    }

    @Test
    public void freshFixPointsToTheQiblaAndIsSaved() {
        open();
        // Index 1 of the request is fine location, matching the LOCATION order.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        grant();
        // 0 is PackageManager.PERMISSION_GRANTED for both; the activity's callback is invoked
        // directly with request code 102.
        activity.onRequestPermissionsResult(102, LOCATION, new int[]{0, 0});
        // After granting, loading runs with the finding-your-location dialog until a fix arrives.
        assertTrue(activity.isLoading());
        assertEquals(QiblaScreen.app().getString(R.string.finding_your_location),
                ((cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());

        fix(40.7128, -74.0060);
        assertFalse(activity.isLoading());
        assertEquals(bearing(40.7128, -74.0060), text(R.id.degree));
        // The fix becomes the saved location, checked to within 1e-6 degrees.
        assertEquals(40.7128, CityPreferences.getSavedLocation().getLatitude(), 1e-6);
        assertEquals(58.48, pointerAngle(), 0.01);
    }

    @Test
    public void deniedPermissionEndsLoading() {
        open();
        // -1 is PackageManager.PERMISSION_DENIED; denial ends loading, shows a toast, hides the
        // dimmer and saves nothing.
        activity.onRequestPermissionsResult(102, LOCATION, new int[]{-1, -1});
        assertFalse(activity.isLoading());
        assertEquals(QiblaScreen.app().getString(R.string.location_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, MainActivity.backgroundDimmer.getVisibility());
        assertNull(CityPreferences.getSavedLocation());

        // Approximate location alone is refused too, and not asked for again.
        Object request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(QiblaScreen.app()).grantPermissions(LOCATION[0]);
        activity.onRequestPermissionsResult(102, LOCATION, new int[]{0, -1});
        // assertSame proves no new permission request was made after coarse was granted and fine
        // denied.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isLoading());
    }

    @Test
    public void leavingBeforeAGpsFixStopsTheGps() {
        grant();
        shadowOf(QiblaScreen.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // LOCATION_MODE_SENSORS_ONLY is device-only location, set while the GPS provider itself
        // reports disabled.
        Settings.Secure.putInt(QiblaScreen.app().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_SENSORS_ONLY);
        open();
        // One listener waits on GPS before any fix; destroying the activity must leave no listener
        // on any provider.
        assertEquals(1, shadowOf(QiblaScreen.locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(shadowOf(QiblaScreen.locationManager()).getLocationUpdateListeners().isEmpty());
    }

    private MaterialDialog locationOffDialog() {
        grant();
        // Both providers off and location mode off make the screen ask, in a MaterialDialog, for
        // location to be turned on.
        shadowOf(QiblaScreen.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(QiblaScreen.locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Settings.Secure.putInt(QiblaScreen.app().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        open();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(QiblaScreen.app().getString(R.string.enable_gps), dialog.getTitleView().getText().toString());
        return dialog;
    }

    @Test
    public void locationOffAsksToTurnItOn() {
        // Accepting closes every shown dialog and opens the system location settings;
        // googleApiClient is left null.
        locationOffDialog().getActionButton(DialogAction.POSITIVE).performClick();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertNull(activity.googleApiClient);
    }

    @Test
    public void locationOffCancelledEndsLoading() {
        // Declining ends loading and toasts that GPS is not enabled.
        locationOffDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(activity.isLoading());
        assertEquals(QiblaScreen.app().getString(R.string.gps_not_enabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformGeocoderNamesTheCity() {
        Address address = new Address(Locale.ENGLISH);
        address.setLocality("Cordoba");
        // The scripted platform answer names the city directly, and that name is also saved.
        ScriptedGeocoder.answer = Collections.singletonList(address);
        grant();
        open();
        fix(37.8882, -4.7794);
        assertEquals("Cordoba", text(R.id.toolbar_title_location));
        assertEquals("Cordoba", CityPreferences.getCityName());
    }

    @Test
    public void webLookupNamesTheCityWhenThePlatformCannot() {
        grant();
        open();
        // The platform Geocoder returns an empty list, so the city comes from the local web
        // lookup.
        fix(48.80, 2.30);
        assertEquals("Paris", text(R.id.toolbar_title_location));
    }

    @Test
    public void bothLookupsFailingSaysSo() {
        // With the server stopped, both lookups fail: an error toast shows and the title stays
        // empty.
        server.stop();
        grant();
        open();
        fix(48.80, 2.30);
        assertEquals(QiblaScreen.app().getString(R.string.city_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.toolbar_title_location));
    }

    @Test
    public void pullToRefreshLooksTheLocationUpAgain() {
        grant();
        CityPreferences.saveLocation(QiblaScreen.place(51.5074, -0.1278));
        open();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.pull_to_refresh);
        swipe.setRefreshing(true);
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called as a pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        AudioScreen.settle(20);
        // A pull shows the waiting text in the title and keeps the spinner going rather than
        // showing a loading dialog.
        assertEquals(QiblaScreen.app().getString(R.string.please_wait), text(R.id.toolbar_title_location));
        assertTrue(swipe.isRefreshing());
        // Passes when no dialog exists or the latest one is not showing.
        assertFalse(((cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog()) != null
                && ShadowDialog.getLatestDialog().isShowing());

        // The new fix ends refreshing and replaces the bearing computed from the saved London
        // location.
        fix(-6.2088, 106.8456);
        assertFalse(swipe.isRefreshing());
        assertEquals(bearing(-6.2088, 106.8456), text(R.id.degree));
        assertEquals("Jakarta", text(R.id.toolbar_title_location));
    }

    @Test
    public void toolbarTapLooksTheLocationUpAgainWithADialog() {
        grant();
        CityPreferences.saveLocation(QiblaScreen.place(51.5074, -0.1278));
        open();
        // Tapping the toolbar refreshes with the loading dialog instead, which stays until the
        // next fix.
        activity.findViewById(R.id.toolbar_qibla).performClick();
        AudioScreen.settle(20);
        assertTrue(activity.isLoading());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        fix(35.6762, 139.6503);
        assertFalse(activity.isLoading());
        assertEquals(bearing(35.6762, 139.6503), text(R.id.degree));
    }

    @Test
    public void withoutACompassTheErrorShows() {
        // reset(false) makes the package manager report no compass feature.
        QiblaScreen.reset(false);
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.compass_error_layout).getVisibility());
        assertNotNull(activity.findViewById(R.id.compass_warn).getAnimation());
        // The check is against the exact colour that the error state gives the toolbar.
        assertEquals(0xffff0000, ((ColorDrawable) activity.findViewById(R.id.toolbar_qibla).getBackground()).getColor());
        assertFalse(activity.findViewById(R.id.pull_to_refresh).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.location_toolbar).getVisibility());
    }

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        // ShadowSensor.newInstance makes a sensor of the given type, and adding it to the
        // SensorManager shadow makes that sensor available to the app.
        shadowOf((SensorManager) QiblaScreen.app().getSystemService(android.content.Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    private void hold(Sensor accelerometer, Sensor magnetometer, float y, float z) {
        SensorManager sensors = (SensorManager) QiblaScreen.app().getSystemService(android.content.Context.SENSOR_SERVICE);
        // One magnetometer reading comes first, then 52 accelerometer readings with rising
        // timestamps and the same y and z, so the activity sees one steady posture.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{0, 20, -40}).setTimestamp(0).build());
        for (int i = 0; i < 52; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0, y, z}).setTimestamp(i).build());
        }
    }

    @Test
    public void orientationHintFollowsHowThePhoneIsHeld() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        CityPreferences.saveLocation(QiblaScreen.place(51.5074, -0.1278));
        open();
        // Gravity of 9.8 along y means the phone is held upright: the hint and dimmer show, and a
        // dimmer pixel is checked against an exact colour. 9.8 along z means lying flat, which
        // hides both.
        hold(accelerometer, magnetometer, 9.8f, 0);
        assertEquals(View.VISIBLE, MainActivity.orientationMessage.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.backgroundDimmer.getVisibility());
        assertEquals(0xd9ffffff, ((BitmapDrawable) MainActivity.backgroundDimmer.getBackground()).getBitmap().getPixel(1, 1));
        hold(accelerometer, magnetometer, 0, 9.8f);
        assertEquals(View.INVISIBLE, MainActivity.orientationMessage.getVisibility());
        assertEquals(View.GONE, MainActivity.backgroundDimmer.getVisibility());
    }

    @Test
    public void lowAccuracyAsksForCalibrationUntilToldNever() {
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        CityPreferences.saveLocation(QiblaScreen.place(51.5074, -0.1278));
        open();
        // High accuracy raises nothing; the static calibrationDialog is null whenever no
        // calibration dialog is open.
        activity.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertNull(MainActivity.calibrationDialog);

        // Low accuracy shows the calibration dialog, whose WebView loads the gif from the app's
        // assets.
        activity.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        MaterialDialog dialog = MainActivity.calibrationDialog;
        assertTrue(dialog.isShowing());
        assertEquals(QiblaScreen.app().getString(R.string.calibration_warning), dialog.getTitleView().getText().toString());
        WebView gif = (WebView) dialog.findViewById(R.id.webview);
        assertEquals("file:///android_asset/calib.gif", shadowOf(gif).getLastLoadedUrl());
        // The positive button dismisses the dialog and clears the static field.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNull(MainActivity.calibrationDialog);

        activity.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        // The neutral button turns off further warnings, so even an unreliable reading afterwards
        // shows nothing.
        MainActivity.calibrationDialog.getActionButton(DialogAction.NEUTRAL).performClick();
        assertFalse(CityPreferences.shouldWarnAgain());
        activity.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        assertNull(MainActivity.calibrationDialog);
    }

    @Test
    public void fixesOnTheZeroLinesAreIgnored() {
        grant();
        open();
        // onLocationChanged is called directly: a fix with latitude 0 or longitude 0 is ignored,
        // so nothing is saved and no bearing is shown.
        activity.onLocationChanged(QiblaScreen.place(0, 32.5));
        activity.onLocationChanged(QiblaScreen.place(10.5, 0));
        assertNull(CityPreferences.getSavedLocation());
        assertEquals("", text(R.id.degree));
    }
}
