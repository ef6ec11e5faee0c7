package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class SearchActionListener implements FloatingSearchView.OnClearSearchActionListener {
    final HomeActivity activity;

    SearchActionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearSearchClicked() {

        // Refreshes suggestions from SearchRepository, passing 3 as SearchFocusListener does.
        activity.searchView.swapSuggestions(SearchRepository.getCurrentSuggestions(activity, 3));

    }
}
