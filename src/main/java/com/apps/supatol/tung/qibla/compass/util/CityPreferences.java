package com.apps.supatol.tung.qibla.compass.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

public class CityPreferences {

	/**
	 * Static and shared by all instances. The static methods need at least one constructor call
	 * first, otherwise cityPreferences is null.
	 */
	private static SharedPreferences cityPreferences;

	public CityPreferences(final Context context) {
		// Only the first context passed in is used.
		if (cityPreferences == null) {
			cityPreferences = context.getSharedPreferences(
					"com.ninja.toolkit.muslim.daily.truth.settings",
					Context.MODE_PRIVATE);
		}
	}

	public static String NEVER_WARN_AGAIN_KEY = "NEVER_WARN_AGAIN";

	public static String GEOCODE_URL_KEY = "GEOCODE_URL";

	/**
	 * The reverse geocoding service ReverseGeocoder asks for a city name.
	 */
	public static String getGeocodeUrl() {
		return cityPreferences.getString(GEOCODE_URL_KEY, "https://maps.googleapis.com/maps/api/geocode/json");
	}

	public static String getCityName() {
		return cityPreferences.getString("CITY_NAME", null);
	}

	public static void saveLocation(final Location location) {
		final SharedPreferences.Editor editor = cityPreferences.edit();
		// Coordinates are stored as strings and parsed back in getSavedLocation.
		editor.putString("latitude", String.valueOf(location.getLatitude()));
		editor.putString("longitude", String.valueOf(location.getLongitude()));
		editor.commit();
	}

	public static void saveCityName(final String cityName) {
		final SharedPreferences.Editor editor = cityPreferences.edit();
		editor.putString("CITY_NAME", cityName);
		editor.commit();
	}

	public static Location getSavedLocation() {
		// Missing keys default to "0".
		double lat = Double.parseDouble(cityPreferences.getString("latitude", "0"));
		double lon = Double.parseDouble(cityPreferences.getString("longitude", "0"));

		// A fix at exactly 0,0 is treated as no saved location and returns null.
		if (lat == 0 && lon == 0) {
			return null;
		} else {
			final Location loc = new Location("");
			loc.setLatitude(lat);
			loc.setLongitude(lon);
			return loc;
		}
	}

	public static int getTheme() {

		// Returns 0 when no theme has been stored.
		return cityPreferences.getInt("THEME", 0);
	}

	/**
	 * Mark a flag to never show the dialog prompt to calibrate compass.
	 */
	public static void markNeverWarnAgain() {
		final SharedPreferences.Editor editor = cityPreferences.edit();
		editor.putBoolean(NEVER_WARN_AGAIN_KEY, true);
		editor.commit();
	}

	/**
	 * See if we should show the dialog prompt to calibrate compass
	 * 
	 * @return True if the dialog should be shown, false otherwise
	 */
	public static boolean shouldWarnAgain() {
		// Returns true until markNeverWarnAgain has been called once.
		return !cityPreferences.getBoolean(NEVER_WARN_AGAIN_KEY, false);
	}

}
