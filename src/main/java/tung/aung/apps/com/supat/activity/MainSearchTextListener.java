/*
 * Refreshes main search suggestions each time the query text changes.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class MainSearchTextListener implements FloatingSearchView.OnQueryChangeListener {

    final MainActivity activity;

    MainSearchTextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String oldquery, String query) {
        // Only a change from non-empty to empty restores the current suggestions, with no progress
        // shown; for example "ab" to "" restores, while "a" to "ab" or "" to "" goes on to
        // filtering.
        if (!oldquery.equals("") && query.equals("")) {
            activity.searchView.swapSuggestions(SearchRepository.getCurrentSuggestions(activity, 3));
        } else {
            // Progress is shown before filtering starts, and AyahSuggestionsCallback receives the
            // filtered results.
            activity.searchView.showProgress();
            SearchRepository.filterSuggestions(activity, query, -1, new AyahSuggestionsCallback(this));
        }
    }

}
