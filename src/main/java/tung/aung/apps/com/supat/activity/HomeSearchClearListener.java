/*
 * Holds the HomeActivity. When the clear button is tapped, it replaces the searchView's suggestion
 * list, rather than adding to it, with what SearchRepository returns.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class HomeSearchClearListener implements FloatingSearchView.OnClearSearchActionListener {
    final HomeActivity activity;

    HomeSearchClearListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearSearchClicked() {

        // Refreshes suggestions from SearchRepository, passing 3 as SearchFocusListener does.
        activity.searchView.swapSuggestions(SearchRepository.getCurrentSuggestions(activity, 3));

    }
}
