/*
 * Receives filtered bookmark suggestions from SuggestionRepository, swaps them into the bookmark
 * activity's search view, and hides the progress indicator that BookmarkSearchListener showed
 * before starting the filter.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.List;

class BookmarkSuggestionsCallback implements SuggestionRepository.ResultsListener {
        final BookmarkSearchListener parent;

        BookmarkSuggestionsCallback(BookmarkSearchListener parent) {
            this.parent = parent;
        }

        @Override
        public void onResults(final List<SearchSuggestion> results) {
            parent.activity.searchView.swapSuggestions(results);
            parent.activity.searchView.hideProgress();

        }
    }
