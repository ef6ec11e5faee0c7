/*
 * Ends one surah search: the results from SearchRepository's filter replace the shown suggestions,
 * and only then is the progress indicator hidden.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.List;

/**
 * Passes surah search results to the home activity's search view.
 */
class SearchResultsListener implements SearchRepository.ResultsListener {
        final HomeSearchListener parent;

        SearchResultsListener(HomeSearchListener parent) {
            this.parent = parent;
        }

        @Override
        public void onResults(final List<SearchSuggestion> results) {
            // The view is reached through the HomeSearchListener that created this listener.
            parent.activity.searchView.swapSuggestions(results);
            parent.activity.searchView.hideProgress();
        }
    }
