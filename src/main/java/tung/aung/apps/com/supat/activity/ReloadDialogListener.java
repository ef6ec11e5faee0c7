/*
 * Applies the language picked in a dialog to an AyahWordActivity, then either restarts the
 * activity with its own intent or reloads the ayahs in place, depending on the restart flag fixed
 * at construction.
 */
package tung.aung.apps.com.supat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import tung.aung.apps.com.supat.adapter.AyahAdapter;
import tung.aung.apps.com.supat.adapter.Utils;
import tung.aung.apps.com.supat.prefs.AppPreferences;

 class ReloadDialogListener implements DialogInterface.OnClickListener {
        final AyahWordActivity activity;
        final SharedPreferences preferences;
        final boolean restart;

        ReloadDialogListener(AyahWordActivity activity, SharedPreferences preferences, boolean restart) {
            this.activity = activity;
            this.preferences = preferences;
            this.restart = restart;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
            Utils.setLanguage(activity, preferences, which);
            activity.onLanguageChanged();
            // AyahAdapter.showTranslation is a static flag, so it is refreshed from AppPreferences
            // here before any adapter is rebuilt.
            AyahAdapter.showTranslation = AppPreferences.isTranslate();
            if (restart) {
                // Reading getIntent() before finish() reopens the activity with the same extras it
                // was started with.
                final Intent intent = activity.getIntent();
                activity.finish();
                activity.startActivity(intent);
            } else {
                activity.new LoadAyahsTask(false).execute();
            }
        }
    }
