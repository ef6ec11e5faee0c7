/*
 * Runs the qibla compass screen. onCreate draws the compass from a saved location when there is
 * one. Otherwise it connects a Google location client, whose onConnected callback starts a
 * settings check. Fixes arrive through the fused onLocationChanged here, or through a GPS-only
 * LegacyLocationListener that checkGpsEnabled starts. Each fix is filtered, saved, drawn on the
 * compass and turned into the bearing text and the city name. hideLoading then ends the progress
 * dialog and the swipe spinner. Views and the current instance sit in static fields so the
 * separate listener classes can reach them, and onCreate assigns them before attaching those
 * listeners.
 */
package com.apps.supatol.tung.qibla.compass;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.apps.supatol.tung.qibla.compass.util.CityPreferences;
import com.apps.supatol.tung.qibla.compass.util.LocationHelper;
import com.apps.supatol.tung.qibla.compass.util.QiblaBearing;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import quaralix.artemiy.compassview.library.CompassActivity;
import quaralix.artemiy.compassview.library.CompassView;
import quaralix.artemiy.compassview.library.SensorSupport;

import java.text.DecimalFormat;
import java.util.Timer;

import tung.aung.apps.com.supat.activity.InterstitialAdManager;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class MainActivity extends CompassActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener
{

	/**
	 * Set true in onCreate and onResume, and false in onPause and onDestroy.
	 */
	private static boolean resumed;

	private static Context appContext;

	/**
	 * Set in onCreate. The listener classes and checkGpsEnabled use it for dialogs, toasts and
	 * hideLoading, so it refers to the most recently created activity.
	 */
	static MainActivity instance;
	/**
	 * These static views are assigned in onCreate and hold the views of the last created
	 * activity's layout. The separate listener classes read them directly.
	 */
	public static CompassView compassView;
	public static MaterialDialog calibrationDialog;
	public static TextView orientationMessage;
	public static TextView compassError;
	public static ImageView titleLocationImage;
	public static TextView titleLocationText;
	public static View backgroundDimmer;
	/**
	 * Target point passed to the compass. Its latitude and longitude are set only in onCreate's
	 * compass-present branch.
	 */
	public static final Location kaabaLocation = new Location("");
	/**
	 * Cleared in onCreate when SensorSupport reports no compass sensor.
	 */
	public static boolean locationSupported = true;
    private static final int colorBlack = Color.parseColor("#000000");
    private static final int colorTransparent = Color.parseColor("#00000000");
    private static final int colorDarkGray = Color.parseColor("#D91c1c1c");
    /**
     * colorGray and colorWhite are the spinner backgrounds chosen in setupSwipeRefresh.
     */
    private static final int colorGray = Color.parseColor("#4f4f4f");
    private static final int colorWhite = Color.parseColor("#ffffff");

	private SweetAlertDialog progressDialog;
	/**
	 * Built once by connectLocationClient. It is reset to null by checkGpsEnabled when permission
	 * is missing and by onDestroy, so the next connectLocationClient builds a fresh one.
	 */
	GoogleApiClient googleApiClient;
    /**
     * Built together with the client from that call's locationRequest. Later calls replace
     * locationRequest but not this builder.
     */
    LocationSettingsRequest.Builder settingsRequestBuilder;
	LocationRequest locationRequest;
	/**
	 * Last accepted fix, or the saved one loaded in onCreate; null until either exists.
	 * LegacyLocationListener also writes it.
	 */
	Location currentLocation;
	private Timer timer;
	private LegacyLocationListener legacyLocationListener;
	private LinearLayout parentLayout;
	private TextView degreeText;
	private TextView degreeLabel;
	/**
	 * True while a pull-to-refresh lookup runs, so the swipe spinner replaces the progress dialog.
	 * Accepted fixes in both listeners clear it, and so does onDestroy.
	 */
	boolean manualRefresh;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View locationToolbar;
	AdView adView;

    /**
     * Fades backgroundDimmer from alpha 0 to 0.85, or from 0.85 to 0, over 100 ms, then sets it
     * VISIBLE or GONE. onCreate must have assigned backgroundDimmer first.
     */
    public static void animateDimmer(boolean show) {
		AlphaAnimation dimmerAnimation;
		if (show) {
			dimmerAnimation = new AlphaAnimation(0, .85f);
			dimmerAnimation.setStartOffset(0);
			dimmerAnimation.setDuration(100);
			backgroundDimmer.startAnimation(dimmerAnimation);
			backgroundDimmer.setVisibility(View.VISIBLE);
		} else {
			dimmerAnimation = new AlphaAnimation(.85f, 0);
		    dimmerAnimation.setStartOffset(0);
			dimmerAnimation.setDuration(100);
			backgroundDimmer.startAnimation(dimmerAnimation);
			backgroundDimmer.setVisibility(View.GONE);
		}
	}

    public static MainActivity getInstance() {
		return instance;
	}
    
    /**
     * Needs both permission and a connected client. When both hold, it asks the fused provider for
     * the single high-accuracy fix set up in connectLocationClient. A client that is not yet
     * connected is connected instead, and its onConnected callback leads back through the settings
     * check. Without permission, checkLocationPermission has already started a request and nothing
     * else happens here.
     */
    private void startLocationUpdates() {
		try {             
			if (checkLocationPermission()) {
                if(googleApiClient != null && googleApiClient.isConnected()) {
                    // The progress dialog is skipped during a pull-to-refresh, because the swipe
                    // spinner already shows progress.
                    if(!manualRefresh)
                        showProgressDialog();
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                } else {
                    connectLocationClient();
                }
			}             
		} catch (SecurityException ex) { }
	}
	
    /**
     * Returns true when Play services report SUCCESS. Otherwise it shows a non-cancelable dialog
     * whose update and cancel buttons get their own listeners. It then returns false, which makes
     * onCreate stop before the compass is set up.
     */
    private boolean checkPlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
        	MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(this);
			alertDialogBuilder.title(getString(R.string.update_services));
        	alertDialogBuilder.content(getString(R.string.play_service));
        	alertDialogBuilder.positiveText(getString(R.string.update));
        	alertDialogBuilder.negativeText(getString(cn.pedant.SweetAlert.R.string.dialog_cancel));
            alertDialogBuilder.cancelable(false);
        	MaterialDialog alertDialog = alertDialogBuilder.build();
			alertDialog.show();
	    	TextView yesBtn = alertDialog.getActionButton(DialogAction.POSITIVE);
			yesBtn.setTextColor(Color.parseColor("#E91E63"));
			yesBtn.setOnClickListener(new PlayServicesUpdateListener(this, alertDialog));
	        TextView noBtn = alertDialog.getActionButton(DialogAction.NEGATIVE);
			noBtn.setTextColor(Color.parseColor("#888888"));
	        noBtn.setOnClickListener(new DismissClickListener(this, alertDialog));
			return false;
        }
        return true;
    }

    /**
     * Check for location permissions, and if not set, ask the users if
     * the app allows using it.
     */
    final boolean checkLocationPermission() {
        // Only fine location is tested, but both permissions are requested with code 102. The
        // answer arrives later in onRequestPermissionsResult, so false here only means the
        // permission is not yet granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location access granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    102);
            return false;
        }
        return true;
    }
	
	private void setupSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#2196F3")
                , Color.parseColor("#4CAF50"), Color.parseColor("#FFC107"));
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // Theme 1 gets the gray spinner background; every other theme gets white.
        if(CityPreferences.getTheme() == 1) {
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(colorGray);
        } else {
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(colorWhite);
        }

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        TypedValue tv = new TypedValue();
        // Pushes the spinner below the action bar. For example, a 56 dp bar on a density-2 screen
        // gives 112 px, plus 50 px puts the spinner 162 px down. The 50 is added in pixels, not
        // dp.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        	int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        	actionBarHeight += 50;
        	swipeRefreshLayout.setProgressViewOffset(true, 0, actionBarHeight);
        }
    }

	private void startLocationManagerUpdates()
	{
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		if(null != locationManager) {
            // On SDK 21 and later without permission, checkLocationPermission has just started a
            // request. So loading ends here and no listener is registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !checkLocationPermission()) {
                hideLoading();
                return;
            }
			// GPS provider only, at most every 1000 ms, with no minimum distance. The listener
			// removes itself after its first accepted fix, or onDestroy removes it.
			legacyLocationListener = new LegacyLocationListener(this, locationManager);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, legacyLocationListener);
		}
	}
    
	final synchronized void connectLocationClient()
	{
		// A new request is built on each call: one high-accuracy fix, requested at 1000 ms
		// intervals.
		locationRequest = LocationRequest.create();
		locationRequest.setInterval(1000);
		locationRequest.setNumUpdates(1);
		locationRequest.setFastestInterval(1200);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// The client and settings builder are made only on the first call. Later calls reuse them
		// and just call connect again.
		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(this)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(LocationServices.API)
			.build();

            settingsRequestBuilder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            settingsRequestBuilder.setAlwaysShow(true);
		}
		// Connecting leads either to onConnected, which runs checkLocationSettings, or to
		// onConnectionFailed.
		googleApiClient.connect();         
	}
	
	
	/**
	 * Back presses cannot close this dialog; hideLoading dismisses it.
	 */
	private void createProgressDialog() {
		progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		progressDialog.setTitleText(getString(R.string.finding_your_location));
		progressDialog.setCancelable(false);
	}
	
	final void showProgressDialog() {
        // Created lazily here too, because onCreate returns before createProgressDialog when Play
        // services are missing.
        if(progressDialog == null) {
            createProgressDialog();
        }
		progressDialog.show();
	}

	/**
	 * Set once checkGpsEnabled passes its permission check. onResume then reconnects the client
	 * while no location is known. onCreate resets it.
	 */
	private boolean gpsCheckPending = false;

	final void checkGpsEnabled() {
		// Without permission, a request is started and the client is dropped, so a later
		// connectLocationClient builds a new one.
		if(!checkLocationPermission()) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
		else {
			gpsCheckPending = true;
			// Check if location is enabled anyway
			// A missing setting reads as LOCATION_MODE_OFF, so the enable-GPS dialog is shown.
			int locationMode = Settings.Secure.getInt(instance.getContentResolver(), Settings.Secure.LOCATION_MODE,
					Settings.Secure.LOCATION_MODE_OFF);

			// Location mode is off, so the enable-GPS dialog is shown. Its OK button gets a
			// LocationSettingsClickListener, and its cancel button ends loading through
			// GpsDialogCancelListener.
			if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
				MaterialDialog.Builder alertDialog = new MaterialDialog.Builder(instance);
				alertDialog.title(instance.getResources().getString(R.string.enable_gps));
				alertDialog.titleColor(Color.parseColor("#757575"));
				alertDialog.customView(R.layout.alert_dialog_gps, true);
				alertDialog.positiveText(instance.getResources().getString(cn.pedant.SweetAlert.R.string.dialog_ok));
				alertDialog.negativeText(instance.getResources().getString(cn.pedant.SweetAlert.R.string.dialog_cancel));
                alertDialog.cancelable(false);

                MaterialDialog theAlertDialog = alertDialog.build();

				TextView yesBtn = theAlertDialog.getActionButton(DialogAction.POSITIVE);
				yesBtn.setTextColor(Color.parseColor("#009688"));
				yesBtn.setOnClickListener(new LocationSettingsClickListener(this, theAlertDialog));
				TextView noBtn = theAlertDialog.getActionButton(DialogAction.NEGATIVE);
				noBtn.setTextColor(Color.parseColor("#009688"));
				noBtn.setOnClickListener(new GpsDialogCancelListener(this, theAlertDialog));

				theAlertDialog.show();

			} else {
				// Location is on, so the GPS provider is used directly. The progress dialog shows
				// unless a pull-to-refresh spinner is already showing.
				startLocationManagerUpdates();
                if(!manualRefresh)
                    showProgressDialog();
			}
        }
	}

	/**
	 * The outcome is handled in LocationSettingsCallback. connectLocationClient must have
	 * run first so settingsRequestBuilder is set. Any failure, including a null builder, ends the
	 * loading indicators.
	 */
	final void checkLocationSettings() {
		try {
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                    .checkLocationSettings(googleApiClient, settingsRequestBuilder.build());
            result.setResultCallback(new LocationSettingsCallback(this));
        } catch(SecurityException ex) {
            hideLoading();
            ex.printStackTrace();
        } catch(Exception ex) {
            hideLoading();
            ex.printStackTrace();
        }
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		resumed = true;
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		// instance is set here, before any listener or dialog created below can read it.
		instance = this;
		manualRefresh = false;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature must come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

		setContentView(R.layout.activity_qibla);

        gpsCheckPending = false;

		//Initialize shared preferences
		new CityPreferences(this);

	    Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_qibla);
	    setSupportActionBar(myToolbar);
        // Tints the back arrow white; any failure leaves the default arrow in place.
        try{
            final Drawable backArrow = ResourcesCompat.getDrawable(getResources(), android.support.design.R.drawable.abc_ic_ab_back_material, null);
            backArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(backArrow);
        }catch(Exception ignored){}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }

		setupSwipeRefresh();
        locationToolbar = findViewById(R.id.location_toolbar);

        // adView is assigned before the Play services check, so onPause, onResume and onDestroy
        // can use it even when onCreate returns early.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        backgroundDimmer = findViewById(R.id.background_dimmer);
		parentLayout = (LinearLayout) findViewById(R.id.parent);
		degreeText = (TextView) findViewById(R.id.degree);
		degreeLabel = (TextView) findViewById(R.id.degree_label);
		titleLocationImage = (ImageView) findViewById(R.id.toolbar_title_location_image);
		titleLocationText = (TextView) findViewById(R.id.toolbar_title_location);
		compassError = (TextView) findViewById(R.id.compass_error);
		orientationMessage = (TextView) findViewById(R.id.orientation_message);
		// The orientation message starts INVISIBLE. The refresh and toolbar listeners show the
		// dimmer only while it stays that way.
		orientationMessage.setVisibility(View.INVISIBLE);
        backgroundDimmer = findViewById(R.id.background_dimmer);
        backgroundDimmer.setVisibility(View.GONE);
        backgroundDimmer.setBackgroundResource(R.drawable.dimmer_back_white);

	    // Without Play services, onCreate stops here. The toolbar listener, progress dialog,
	    // compass view and location lookup are never set up.
	    if (!checkPlayServices()) {
	        return;
	    }

        myToolbar.setOnClickListener(new ToolbarClickListener(this));

		createProgressDialog();

        compassView = (CompassView) findViewById(R.id.compassView1);

        //Load the saved location, if any
        new CityPreferences(this);
        // A saved location, if there is one, lets the compass draw without waiting for a fix.
        currentLocation = CityPreferences.getSavedLocation();

		// With a compass sensor, the Kaaba coordinates are set and the compass is drawn. Without
		// one, the screen switches to an error state with the location toolbar hidden.
		if(SensorSupport.hasCompass(getApplicationContext())) {
            locationSupported = true;
			compassView.setVisibility(View.VISIBLE);
            kaabaLocation.setLatitude(21.42251);
            kaabaLocation.setLongitude(39.826168);

            // No saved location: connecting the client reaches a fix through onConnected and the
            // settings check.
            if(currentLocation == null) {
                connectLocationClient();
            } else {
                compassView.initializeCompass(currentLocation, kaabaLocation, R.drawable.ic_compaa);
                updateDegreeText();
                LocationHelper.loadCity(this);
            }
		} else {
            locationSupported = false;
            locationToolbar.setVisibility(View.GONE);
            compassView.initializeCompass(null, null, R.drawable.ic_compaa);
            findViewById(R.id.compass_error_layout).setVisibility(View.VISIBLE);
            myToolbar.setBackgroundColor(Color.parseColor("#ff0000"));
            ImageView calibrationImage = (ImageView) findViewById(R.id.compass_warn);

            // Disable pull to refresh
            swipeRefreshLayout.setEnabled(false);

            // Blinks the warning image with an 800 ms fade each way, reversed forever, so one full
            // blink takes 1.6 s.
            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(800);
            fadeOut.setInterpolator(new LinearInterpolator());
            fadeOut.setRepeatCount(Animation.INFINITE);
            fadeOut.setRepeatMode(Animation.REVERSE);
            calibrationImage.startAnimation(fadeOut);
		}
	}
	
	
	@Override
	public void onDestroy()
	{
		try {
			adView.destroy();
		}catch(Exception ignored){}
		resumed = false;
		super.onDestroy();
		// A client that is still connecting is disconnected too, so no callback reaches this screen.
		if (googleApiClient != null) {
			googleApiClient.disconnect();
			googleApiClient = null;
		}
		// Removes the GPS listener in case no accepted fix arrived to unregister it.
		if (legacyLocationListener != null) {
			legacyLocationListener.locationManager.removeUpdates(legacyLocationListener);
		}
		if(timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		manualRefresh = false;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Fixes with latitude or longitude exactly 0 are dropped, as in LegacyLocationListener.
		if(location.getLongitude() == 0 || location.getLatitude() == 0)
			return;

		currentLocation = location;
		manualRefresh = false;
		// compassView can be null when onCreate stopped at the Play services check before
		// assigning it.
		if(compassView != null) {
			compassView.initializeCompass(currentLocation, kaabaLocation, R.drawable.ic_compaa);
		}
		// getSavedLocation is read before saveLocation below. So the dimmer is hidden here only
		// when a location was already saved before this fix and the orientation message is
		// invisible.
		if(CityPreferences.getSavedLocation() != null && orientationMessage.getVisibility() == View.INVISIBLE)
			animateDimmer(false);
        CityPreferences.saveLocation(location);
		// Each follow-up step has its own try, so one failure does not block hiding the loading
		// indicators.
		try {
			updateDegreeText();
		}catch(Exception ex){ex.printStackTrace();}
		try {
			LocationHelper.detectCity(this);
		}catch(Exception ex){ex.printStackTrace();}
		try {
			hideLoading();
		}catch(Exception ex){ex.printStackTrace();}
	}

	@Override
	public void onPause() {
        try {
            // InterstitialAdManager.enabled is false while this screen is paused; onResume sets it
            // back to true.
            InterstitialAdManager.enabled = false;
        }catch(Exception ignored){

        }
        resumed = false;
        try {
            adView.pause();
        }catch(Exception ignored){

        }
        super.onPause();
	}

    /**
     * Called with the result of a location permission request
     */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes 101 and 102 are handled the same way, and checkLocationPermission uses only 102.
        // For 101 grantResults[0] decides the branch; for 102 it is grantResults[1], fine location,
        // the one checkLocationPermission tests. Empty arrays mean the request was cancelled, and
        // nothing happens.
        switch (requestCode) {
            case 101:
                // Start location update
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    startLocationUpdates();
					// Granted: the fused lookup restarts and the orientation message switches to
					// calib_msg.
					orientationMessage.setText(getString(R.string.calib_msg));
                } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Permission denied
                    hideLoading();
					LocationHelper.refreshCityView();
                    Toast.makeText(instance, getString(R.string.location_permission), Toast.LENGTH_LONG).show();
                    // Denied: the compass is still drawn from a known location, or the orientation
                    // message is emptied, and then the dimmer is hidden.
                    if (currentLocation != null) {
                        compassView.initializeCompass(currentLocation, kaabaLocation, R.drawable.ic_compaa);
                    } else {
                        orientationMessage.setText("");
                    }
					animateDimmer(false);
                }
                break;
            case 102:
                // Start location update
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    startLocationUpdates();
					orientationMessage.setText(getString(R.string.calib_msg));
                } else if(grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    // Permission denied
                    hideLoading();
					LocationHelper.refreshCityView();
                    Toast.makeText(instance, getString(R.string.location_permission), Toast.LENGTH_LONG).show();
                    if (currentLocation != null) {
                        compassView.initializeCompass(currentLocation, kaabaLocation, R.drawable.ic_compaa);
                    } else {
                        orientationMessage.setText("");
                    }
					animateDimmer(false);
                }
                break;
        }
    }

	@Override
	public void onResume() {
        try {
            InterstitialAdManager.enabled = true;
        } catch (Exception ignored) {

        }
        try{
            adView.resume();
        }catch(Exception ignored){

        }
		resumed = true;
        // Once a GPS check has begun, each resume with no known location reconnects the client,
        // which restarts the lookup.
        if(gpsCheckPending) {
            if(currentLocation == null) {
                connectLocationClient();
            }
        }
		super.onResume();
	}

	/**
	 * A null title shows the plain calibration help. Any other title shows it as a warning with a
	 * never-warn button and a blinking icon. warning marks the warning variant.
	 */
	public void showCalibrationDialog(String title){
        boolean warning = false;
        MaterialDialog.Builder alertDialogBuilder;
        if(title == null) {
            title = getResources().getString(R.string.compass_calibration);
            alertDialogBuilder = new MaterialDialog.Builder(this);
            alertDialogBuilder.title(title);
            alertDialogBuilder.titleGravity(GravityEnum.CENTER);
            alertDialogBuilder.customView(R.layout.webview_layout, true);
            alertDialogBuilder.positiveText(getResources().getString(R.string.done));
            alertDialogBuilder.cancelable(true);
            warning = false;
        } else {
            alertDialogBuilder = new MaterialDialog.Builder(this);
            alertDialogBuilder.title(title);
            alertDialogBuilder.titleGravity(GravityEnum.CENTER);
            alertDialogBuilder.customView(R.layout.webview_layout, true);
            alertDialogBuilder.positiveText(getResources().getString(R.string.done));
            alertDialogBuilder.neutralText(getResources().getString(R.string.never_warn));
            alertDialogBuilder.cancelable(true);
            alertDialogBuilder.iconRes(R.drawable.warn);
            // The warning variant overrides the centred title and cancelable settings above with
            // START and false. So back presses and outside taps do not close it.
            alertDialogBuilder.titleGravity(GravityEnum.START);
            alertDialogBuilder.cancelable(false);
            warning = true;
        }
		calibrationDialog = alertDialogBuilder.build();
		calibrationDialog.show();
		if(warning) {
			//for api 23 marshmallow setTextAppearance deprecated
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				calibrationDialog.getTitleView().setTextAppearance(android.R.style.TextAppearance_Medium);
			} else {
				calibrationDialog.getTitleView().setTextAppearance(this, android.R.style.TextAppearance_Medium);
			}
		}
	    // The cancel, never-warn and done handlers are attached in both variants.
	    calibrationDialog.setOnCancelListener(new DialogCancelListener(this));
    	TextView neutralBtn = calibrationDialog.getActionButton(DialogAction.NEUTRAL);
	    neutralBtn.setTextColor(Color.parseColor("#A9A9A9"));
	    neutralBtn.setOnClickListener(new DontWarnAgainListener(this));
    	TextView yesBtn = calibrationDialog.getActionButton(DialogAction.POSITIVE);
		yesBtn.setTextColor(Color.parseColor("#E91E63"));
	    yesBtn.setOnClickListener(new DismissDialogListener(this));
	    
	    // The webview from webview_layout loads calib.gif from the app assets.
	    WebView calibGif = (WebView) calibrationDialog.findViewById(R.id.webview);
		calibGif.setVisibility(View.VISIBLE);
    	calibGif.loadUrl("file:///android_asset/calib.gif");
        if(warning) {
			// Blink the warning icon
			ImageView iconView = calibrationDialog.getIconView();
			Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(800);
			fadeOut.setInterpolator(new LinearInterpolator());
			fadeOut.setRepeatCount(Animation.INFINITE);
			fadeOut.setRepeatMode(Animation.REVERSE);
			iconView.startAnimation(fadeOut);
        }
    }

    public void hideLoading(){
		try {
			// The two indicators are closed in separate try blocks, so a failing dialog dismissal
			// still stops the swipe spinner.
			if (null != progressDialog && progressDialog.isShowing())
				progressDialog.dismiss();
		}catch(Exception ex){ex.printStackTrace();}
		try {
			if(swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false);
			}
		}catch(Exception ex){ex.printStackTrace();}
    }

    public boolean isLoading() {
        // True while either the progress dialog or the swipe spinner is showing. A null dialog or
        // layout counts as not loading.
        return ((progressDialog != null) && (progressDialog.isShowing())) || ((swipeRefreshLayout != null) && (swipeRefreshLayout.isRefreshing()));
    }

    public void updateDegreeText() {
        // Does nothing while no location is known.
        if(currentLocation != null) {
            double bearing = QiblaBearing.bearing(currentLocation.getLatitude(), currentLocation.getLongitude());
            // With the pattern "#.00", a bearing of 118.9876 shows as 118.99°. A value below 1,
            // such as 0.5, shows as .50° because # allows no integer digit.
            DecimalFormat df = new DecimalFormat("#.00");
            String angle = df.format(bearing);
            degreeLabel.setVisibility(View.VISIBLE);
            // The typeface is loaded from assets again on every call.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "gga_regular.ttf");
            degreeText.setTypeface(typeFace);
            degreeText.setText(angle + "\u00B0");
        }
    }

	@Override
	public void finish() {
		super.finish();
		// Plays activity_exit as the leaving animation, with no entering animation.
		overridePendingTransition(0, R.anim.activity_exit);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 1000) {
        	// Only request code 1000 is handled. OK restarts the fused lookup. Cancel ends
        	// loading, redraws from a known location, refreshes the city view and shows a toast.
        	// Other result codes do nothing.
        	switch (resultCode) {
        		case Activity.RESULT_OK:
    				startLocationUpdates();
        			break;
        		case Activity.RESULT_CANCELED:
					try {
						hideLoading();
					}catch(Exception ignored){}
					try {
						if(currentLocation != null) {
							compassView.initializeCompass(currentLocation, kaabaLocation, R.drawable.ic_compaa);
							animateDimmer(false);
						}
					}catch(Exception ignored){}
					LocationHelper.refreshCityView();
        			Toast.makeText(instance, getString(R.string.location_required), Toast.LENGTH_LONG).show();
        			break;
        	}
        }
    }


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	@Override
	public void onConnected(Bundle connectionHint) {
        // Once connected, location settings are checked before any fix is requested.
        checkLocationSettings();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
        // A failed connection hides the compass view.
        View container = findViewById(R.id.compassView1);
        container.setVisibility(View.GONE);
	}
	
	@Override
	public void onConnectionSuspended(int cause) {
	}
	

}
