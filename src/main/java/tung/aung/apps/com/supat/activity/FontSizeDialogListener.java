/*
 * Handles the font size dialog: stores the picked size in AppPreferences, then rebuilds the ayah
 * adapter from the activity's current list and surah data so rows are bound again with the new
 * size, keeping the scroll position.
 */
package tung.aung.apps.com.supat.activity;

import android.content.DialogInterface;
import android.os.Parcelable;

import tung.aung.apps.com.supat.adapter.AyahAdapter;
import tung.aung.apps.com.supat.prefs.AppPreferences;

class FontSizeDialogListener implements DialogInterface.OnClickListener {
        final AyahWordActivity activity;

        FontSizeDialogListener(AyahWordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
            String size = "";
            // Choices 0, 1 and 2 map to Small, Medium and Large; any other index saves nothing but
            // still rebuilds the adapter.
            switch(which)
            {
                case 0:
                    size = "Small";
                    AppPreferences.setFontSize(size);
                    break;
                case 1:
                    size = "Medium";
                    AppPreferences.setFontSize(size);
                    break;
                case 2:
                    size = "Large";
                    AppPreferences.setFontSize(size);
                    break;
            }

            Parcelable recyclerViewState;
            // Captured before the adapter swap and restored after it, so the list stays at the
            // same spot instead of jumping to the top.
            recyclerViewState = activity.recyclerView.getLayoutManager().onSaveInstanceState();

            activity.adapter = new AyahAdapter(activity.ayahList, activity, activity.surahId, activity.surahName, false);

            activity.recyclerView.setAdapter(activity.adapter);

            activity.recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
    }
