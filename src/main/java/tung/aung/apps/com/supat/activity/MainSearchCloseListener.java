package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

/**
 * Clears the main search when it closes.
 */
class MainSearchCloseListener implements FloatingSearchView.d {

    final MainActivity activity;

    MainSearchCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Not guarded, so an exception here skips clearSearch.
        com.arlib.floatingsearchview.b.c.a(activity);
        activity.clearSearch();
    }

}
