/*
 * Receives search suggestions from SearchRepository, shows them in the search view of the owning
 * listener's activity, then hides the progress indicator that was shown while results were
 * loading.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.List;

class AyahSuggestionsCallback implements SearchRepository.ResultsListener {
        final MainSearchTextListener parent;

        AyahSuggestionsCallback(MainSearchTextListener parent) {
            this.parent = parent;
        }

        @Override
        public void onResults(final List<SearchSuggestion> results) {
            parent.activity.searchView.swapSuggestions(results);
            parent.activity.searchView.hideProgress();
        }
    }
