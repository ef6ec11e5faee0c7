/*
 * Handles a choice in the font-size dialog. Index 0, 1 or 2 stores "Small", "Medium" or "Large";
 * any other index stores nothing but still rebuilds the list. The rebuild makes a new
 * BookmarkAyahAdapter from the activity's loaded words, surahId and static surahName and sets it
 * on the same layout manager. That manager's state is saved before the swap and restored after it.
 * words must already hold a finished load.
 */
package tung.aung.apps.com.supat.activity;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import tung.aung.apps.com.supat.adapter.BookmarkAyahAdapter;
import tung.aung.apps.com.supat.prefs.AppPreferences;

class FontSizeListener implements DialogInterface.OnClickListener {
    final BookmarkAyahWordActivity activity;

    FontSizeListener(BookmarkAyahWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                AppPreferences.setFontSize("Small");
                break;
            case 1:
                AppPreferences.setFontSize("Medium");
                break;
            case 2:
                AppPreferences.setFontSize("Large");
                break;
        }
        RecyclerView.LayoutManager manager = activity.wordList.getLayoutManager();
        Parcelable recyclerViewState;
        // Captured before setAdapter and restored afterward on the same manager, so the list stays
        // at the same scroll position.
        recyclerViewState = manager.onSaveInstanceState();

        activity.wordAdapter = new BookmarkAyahAdapter(activity.words,
                activity, activity.surahId, BookmarkAyahWordActivity.surahName, false);
        activity.wordList.setAdapter(activity.wordAdapter);
        manager.onRestoreInstanceState(recyclerViewState);
    }
}
