/*
 * Fetches a city name over HTTP for a latitude and longitude when the platform Geocoder gives
 * none. Constructing it starts GeocodeTask at once: doInBackground builds the request from the
 * saved geocode URL and reads the body on a worker thread, and onPostExecute parses it with Gson
 * on the main thread, saves the first locality or level-2 administrative area name and refreshes
 * the title. Empty bodies, parse failures and responses without such a name all go through
 * showError, which shows a toast and saves an empty name.
 */
package com.apps.supatol.tung.qibla.compass.util.geocode;

import android.os.AsyncTask;
import android.widget.Toast;

import com.apps.supatol.tung.qibla.compass.MainActivity;
import com.apps.supatol.tung.qibla.compass.util.CityPreferences;
import com.apps.supatol.tung.qibla.compass.util.LocationHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class ReverseGeocoder {

    private final MainActivity activity;

    public ReverseGeocoder(final double latitude, final double longitude,
            final MainActivity activity) {
        this.activity = activity;
        // The running task is an inner class holding this outer object, so callers need not keep a
        // reference.
        new GeocodeTask(latitude, longitude).execute();
    }

    private void onFinished() {

    }

    public class GeocodeTask extends AsyncTask<Void, Void, String> {

        private final double latitude;
        private final double longitude;

        public GeocodeTask(final double latitude, final double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Called from onPostExecute on the main thread, so the toast and view update are allowed;
         * saving "" clears the title and lets loadCity retry later.
         */
        private void showError() {
            try {
                Toast
                        .makeText(activity, activity.getString(R.string.city_error),
                                Toast.LENGTH_LONG).show();
                CityPreferences.saveCityName("");
                LocationHelper.refreshCityView();
            } catch (final Exception ex) {
                ex.printStackTrace();
            } finally {
                onFinished();
            }
        }

        @Override
        protected String doInBackground(final Void... unused) {
            final StringBuilder stringBuilder = new StringBuilder();
            try {
                // Example: 21.5, 39.2 gives the URL plus ?latlng=21.5,39.2&sensor=true, with the
                // doubles in Java's default formatting.
                final String link = CityPreferences.getGeocodeUrl() + "?latlng="
                        + latitude + "," + longitude + "&sensor=true";
                final URL url = new URL(link);
                final HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                // Both timeouts are in milliseconds, so 200000 allows 200 seconds each for
                // connecting and for reading.
                connection.setConnectTimeout(200000);
                connection.setReadTimeout(200000);
                connection.connect();
                // Any other status leaves the builder empty and disconnects, and onPostExecute then
                // reports an error.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_CREATED
                        || connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try {
                        final BufferedReader rd = new BufferedReader(
                                new InputStreamReader(connection
                                        .getInputStream()));
                        String line = null;

                        while ((line = rd.readLine()) != null) {
                            // Lines are rejoined with newlines, which the JSON parser ignores.
                            stringBuilder.append(line + '\n');
                        }
                        rd.close();
                    } finally {
                        connection.disconnect();
                    }
                } else {
                    connection.disconnect();
                }
            } catch (final Exception e) {
                // On any I/O failure the text collected so far is still returned: empty text is
                // reported as an error below, and partial JSON fails in Gson.
                onFinished();
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }

        @Override
        protected void onPostExecute(final String rawJson) {
            String res = null;

            // doInBackground never returns null; an empty string means no readable response was
            // received.
            if (rawJson == null || rawJson.isEmpty()) {
                showError();
                onFinished();
                return;
            }

            try {
                final GsonBuilder builder = new GsonBuilder();
                // serializeNulls only affects writing JSON; for this parse, fields absent from the
                // response stay null.
                final Gson gson = builder.serializeNulls().create();
                final GeocodeResponse response = gson.fromJson(rawJson,
                        GeocodeResponse.class);

                final List<GeocodeResult> results = response.getResults();
                // A null results, components or types list throws inside these loops and lands in
                // the catch, which reports the error.
                for (final GeocodeResult result : results) {
                    final List<AddressComponent> addressComponents = result
                            .getAddressComponents();
                    for (final AddressComponent addr : addressComponents) {
                        final List<String> types = addr.getTypes();
                        // Components are scanned in response order, so the first one tagged
                        // locality or administrative_area_level_2 wins; e.g. types
                        // ["locality","political"] yields that component's long_name.
                        for (final String type : types) {
                            if (type.equals("locality")
                                    || type.equals("administrative_area_level_2")) {
                                res = addr.getLongName();
                                break;
                            }
                        }
                        // This break and the one below leave the outer loops as soon as a name is
                        // found.
                        if (res != null) {
                            // Got result
                            break;
                        }
                    }
                    if (res != null) {
                        // Got result
                        break;
                    }
                }

                // Returning inside the try still runs the finally block below.
                if (res == null) {
                    showError();
                    return;
                }

                CityPreferences.saveCityName(res);
                LocationHelper.refreshCityView();
            } catch (final Exception ex) {
                ex.printStackTrace();
                showError();
                return;
            } finally {
                onFinished();
            }

        }

    }
}
