/*
 * Closes the dialog, hands the tapped item's index to Utils.setLanguage, and then takes one of two
 * paths chosen by the restart flag fixed at construction. With restart set, the bookmarked-verse
 * screen is relaunched; without it, the verses are reloaded in the same instance.
 */
package tung.aung.apps.com.supat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import tung.aung.apps.com.supat.adapter.Utils;

/**
 * Applies the language picked in the bookmarked-verse screen, then restarts it or reloads its
 * verses.
 */
class LanguageDialogListener implements DialogInterface.OnClickListener {
    final BookmarkAyahWordActivity activity;
    final SharedPreferences preferences;
    final boolean restart;

    LanguageDialogListener(BookmarkAyahWordActivity activity, SharedPreferences preferences, boolean restart) {
        this.activity = activity;
        this.preferences = preferences;
        this.restart = restart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the position of the tapped item in the dialog's list, so the list order must
        // match the indexes Utils.setLanguage expects.
        Utils.setLanguage(activity, preferences, which);
        if (restart) {
            // Reusing the screen's own intent relaunches it with the same extras after the current
            // instance finishes.
            Intent intent = activity.getIntent();
            activity.finish();
            activity.startActivity(intent);
        } else {
            activity.new LoadAyahWordsTask(false).execute();
        }
    }
}
