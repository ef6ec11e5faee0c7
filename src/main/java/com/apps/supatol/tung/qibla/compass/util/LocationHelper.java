/*
 * Keeps the activity's title city label in step with the saved city name and starts a lookup when
 * none is saved. loadCity shows the saved name or calls detectCity, which runs CityLookupTask when
 * a network is connected and otherwise shows a toast, saves an empty name and clears the title.
 */
package com.apps.supatol.tung.qibla.compass.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.supatol.tung.qibla.compass.MainActivity;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class LocationHelper {

    /**
     * Shows the name and the title image only when a non-empty name is saved and the text view
     * exists; otherwise clears any text and hides the image, e.g. a saved "" hides it.
     */
    public static void refreshCityView() {
        final String cityName = CityPreferences.getCityName();
        TextView loc;
        if (cityName != null && !cityName.equals("")
                && (loc = MainActivity.titleLocationText) != null) {
            // City found
            // Show
            loc.setText(cityName);

            ImageView image = MainActivity.titleLocationImage;
            if (image == null) {
                return;
            }
            image.setVisibility(View.VISIBLE);
        } else {
            // Blank
            // Hide

            TextView text = MainActivity.titleLocationText;
            if (text != null) {
                text.setText("");
            }

            ImageView image = MainActivity.titleLocationImage;
            if (image == null) {
                return;
            }
            image.setVisibility(View.GONE);
        }
    }

    /**
     * True only for an active network that reports connected; a missing network or any exception
     * yields false.
     */
    public static boolean isNetworkAvailable(final Context ctx) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
                return true;
        } catch (final Exception e) {
        }
        return false;
    }

    /**
     * Load town name. Only do lookup if we don't already have it saved
     */
    public static void loadCity(final MainActivity a) {
        final String cityName = CityPreferences.getCityName();
        // An empty name, as saved after a failed lookup, counts as missing, so the next load tries
        // the lookup again.
        if (cityName == null || cityName.equals("")) {
            detectCity(a);
        } else {
            refreshCityView();
        }
    }

    public static void detectCity(final MainActivity a) {
        try {
            if (isNetworkAvailable(a)) {
                new CityLookupTask(a).execute();
            } else {
                Toast
                        .makeText(a, a.getString(R.string.city_error),
                                Toast.LENGTH_LONG).show();
                // Saving "" instead of keeping an old name makes refreshCityView blank the title.
                CityPreferences.saveCityName("");
                refreshCityView();
                onLookupFinished(a);
                return;
            }
        } catch (final Exception ex) {
            onLookupFinished(a);
        }
    }

    // Hook called when a city lookup ends; nothing to do
    static void onLookupFinished(final MainActivity a) {

    }
}
