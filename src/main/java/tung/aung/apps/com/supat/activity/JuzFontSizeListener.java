/*
 * Dialog click handler for the juz font picker. It maps the chosen index to a size name and saves
 * it. It then rebuilds the WordAdapter from the activity's current juz fields, so every row binds
 * again with the new size.
 */
package tung.aung.apps.com.supat.activity;

import android.content.DialogInterface;
import android.os.Parcelable;

import tung.aung.apps.com.supat.adapter.WordAdapter;
import tung.aung.apps.com.supat.prefs.AppPreferences;

/**
 * Applies the font size chosen in the juz screen by rebuilding its adapter, keeping the scroll
 * position.
 */
class JuzFontSizeListener implements DialogInterface.OnClickListener {
    final JuzAyahWordActivity activity;

    JuzFontSizeListener(JuzAyahWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which must be 0 to 2, in the dialog's item order; for example 1 saves "Medium".
        String[] sizes = {"Small", "Medium", "Large"};
        AppPreferences.setFontSize(sizes[which]);
        // Saved before setAdapter and restored after it, because a new adapter would otherwise
        // show the list from the top.
        Parcelable state = activity.ayahRecycler.getLayoutManager().onSaveInstanceState();
        activity.adapter = new WordAdapter(activity.words, activity, activity.firstSurahId, activity.secondSurahId,
                activity.firstSurahName, activity.secondSurahName, activity.firstAyahNum, activity.secondAyahNum, activity.juzId);
        activity.ayahRecycler.setAdapter(activity.adapter);
        activity.ayahRecycler.getLayoutManager().onRestoreInstanceState(state);
    }
}
