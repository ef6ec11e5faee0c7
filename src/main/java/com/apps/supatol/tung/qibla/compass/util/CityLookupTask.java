/*
 * Looks up a city name for the saved coordinates with the platform Geocoder on a worker thread,
 * then on the main thread saves the first non-empty name field and refreshes the title. If the
 * Geocoder gives nothing usable, the same coordinates go to ReverseGeocoder; without a saved
 * location the lookup just ends.
 */
package com.apps.supatol.tung.qibla.compass.util;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.apps.supatol.tung.qibla.compass.MainActivity;
import com.apps.supatol.tung.qibla.compass.util.geocode.ReverseGeocoder;

import java.util.List;
import java.util.Locale;

final class CityLookupTask extends AsyncTask<Void, Integer, List<Address>> {
	final MainActivity activity;

	CityLookupTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	protected List<Address> doInBackground(Void... params) {
		// Creating CityPreferences loads the static store that the static getters below need.
		new CityPreferences(activity);
		Location loc = CityPreferences.getSavedLocation();
		List<Address> addresses = null;
		Geocoder geocoder = new Geocoder(activity, Locale.ENGLISH);
		if (loc != null) {
			try {
				// Asks for at most one address; on failure addresses stays null, which sends
				// onPostExecute on to ReverseGeocoder.
				addresses = geocoder.getFromLocation(loc.getLatitude(),
						loc.getLongitude(), 1); // get location details from
												// coordinates
			} catch (Exception e) {
				LocationHelper.onLookupFinished(activity);
				e.printStackTrace();
			}
		}
		return addresses;
	}

	@Override
	protected void onPostExecute(List<Address> addressList) {
		String cityName = null;
		if (addressList != null && !addressList.isEmpty()) {
			Address address = addressList.get(0);

			// Each null or empty field falls through to the next; e.g. an address with no locality
			// or sub-locality but an admin area set yields the admin area.
			cityName = address.getLocality();

			if (cityName == null || cityName.equals("")) {
				cityName = address.getSubLocality();
			}

			if (cityName == null || cityName.equals("")) {
				cityName = address.getAdminArea();
			}

			if (cityName == null || cityName.equals("")) {
				cityName = address.getSubAdminArea();
			}

			if (cityName == null || cityName.equals("")) {
				cityName = address.getFeatureName();
			}

			if (cityName != null) {
				try {
					CityPreferences.saveCityName(cityName); // write preferences
															// to file
					LocationHelper.refreshCityView();
				} finally {
					LocationHelper.onLookupFinished(activity);
				}
				return;
			}
		}

		// No usable address from the platform geocoder
		// Do lookup
		Location loc = CityPreferences.getSavedLocation();
		if (loc != null) {
			new ReverseGeocoder(loc.getLatitude(), loc.getLongitude(), activity);
			return;
		}
		LocationHelper.onLookupFinished(activity);
	}

}
