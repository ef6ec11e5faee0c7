/*
 * Saves the reading position of the activity's ayah list each time a scroll comes to rest, storing
 * the first visible item index both as the surah scroll position and as the last clicked verse for
 * the activity's current surah.
 */
package tung.aung.apps.com.supat.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import tung.aung.apps.com.supat.prefs.AppPreferences;

class AyahScrollListener extends RecyclerView.OnScrollListener {
    final AyahWordActivity activity;

    AyahScrollListener(AyahWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView's idle state, so the position is saved once per finished scroll
        // rather than on every frame.
        if (newState == 0) {
            try {
                final LinearLayoutManager layoutManager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();

                // On an empty list this is RecyclerView.NO_POSITION (-1), and that value is saved
                // as is.
                final long p = layoutManager.findFirstVisibleItemPosition();

                AppPreferences.saveSurahScrollPosition(p);

                AppPreferences.saveLastClickedVerse((int) p, (int) activity.surahId);


            } catch (Exception e) {

            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
