/*
 * Scroll listener that saves the first visible row under the activity's juzId whenever scrolling
 * comes to rest.
 */
package tung.aung.apps.com.supat.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import tung.aung.apps.com.supat.prefs.AppPreferences;

/**
 * Remembers the juz list position once scrolling stops, so the juz opens at the same verse.
 */
class JuzScrollListener extends RecyclerView.OnScrollListener {
    final JuzAyahWordActivity activity;

    JuzScrollListener(JuzAyahWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state is handled, so the position is written once per settle, not while a
        // drag or fling is under way. An empty list saves -1.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            AppPreferences.saveLastClickedJuzVerse(position, activity.juzId);
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
