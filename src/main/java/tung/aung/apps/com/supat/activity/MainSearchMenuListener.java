package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

/**
 * Refills the main search with current suggestions.
 */
class MainSearchMenuListener implements FloatingSearchView.b {

    final MainActivity activity;

    MainSearchMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.searchView.a(SearchRepository.getCurrentSuggestions(activity, 3));
    }

}
