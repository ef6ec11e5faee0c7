package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class SearchActionListener implements FloatingSearchView.b {
    final HomeActivity activity;

    SearchActionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

        // Refreshes suggestions from SearchRepository, passing 3 as SearchFocusListener does.
        activity.searchView.a(SearchRepository.getCurrentSuggestions(activity, 3));

    }
}
