/*
 * Drives bookmark search suggestions: clearing the query shows all stored suggestions at once,
 * while any other text change shows a progress indicator and filters suggestions asynchronously,
 * with BookmarkSuggestionsCallback displaying the results.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.List;

class BookmarkSearchListener implements FloatingSearchView.OnQueryChangeListener {
    final BookmarkActivity activity;

    BookmarkSearchListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(final String oldQuery, final String newQuery) {

        // Only a change from non-empty to empty takes this branch; an empty-to-empty change falls
        // through to the filter path.
        if (!oldQuery.equals("") && newQuery.equals("")) {
            List<SearchSuggestion> suggestionList = SuggestionRepository.getAllSuggestions(activity, 3);
            activity.searchView.swapSuggestions(suggestionList);

        } else {
            activity.searchView.showProgress();
            SuggestionRepository.filterSuggestions(activity, newQuery, -1,
                    new BookmarkSuggestionsCallback(this));
        }
    }
}
