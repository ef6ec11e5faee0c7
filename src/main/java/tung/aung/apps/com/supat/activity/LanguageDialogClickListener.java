/*
 * Handles a pick in the language dialog: it saves the chosen language through Utils.setLanguage,
 * then either restarts MainActivity or reloads its data, as set by the recreate flag given at
 * construction.
 */
package tung.aung.apps.com.supat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import tung.aung.apps.com.supat.adapter.Utils;

class LanguageDialogClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final SharedPreferences preferences;
    private final boolean recreate;

    LanguageDialogClickListener(MainActivity activity, SharedPreferences preferences, boolean recreate) {
        this.activity = activity;
        this.preferences = preferences;
        this.recreate = recreate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The items are R.array.lang_names, whose positions Utils.setLanguage maps to languages.
        Utils.setLanguage(activity, preferences, which);
        // Restarting reuses the activity's own intent, so finish closes this instance and
        // startActivity opens the same screen afresh under the new language.
        if (recreate) {
            Intent intent = activity.getIntent();
            activity.finish();
            activity.startActivity(intent);
        } else {
            // LoadDataTask is an inner class, so it has to be created on this activity instance,
            // hence activity.new.
            activity.new LoadDataTask().execute();
        }

    }

}
