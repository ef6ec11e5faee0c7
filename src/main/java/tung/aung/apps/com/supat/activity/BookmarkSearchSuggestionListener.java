/*
 * Looks up where a bookmark search term sits through SuggestionRepository and hands the found
 * index to a callback chosen by how the search was made.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

class BookmarkSearchSuggestionListener implements FloatingSearchView.OnSearchListener {

    final BookmarkActivity activity;

    BookmarkSearchSuggestionListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuggestionClicked(SearchSuggestion suggestion) {
        // A tapped suggestion is looked up by its body text, and its callback opens the matching
        // bookmark.
        SuggestionRepository.findSuggestionIndex(activity, suggestion.getBody(), new BookmarkSuggestionClickCallback(this));
    }

    @Override
    public void onSearchAction(String query) {
        // A typed search action runs the same lookup, but its callback ignores the index, so
        // nothing opens.
        SuggestionRepository.findSuggestionIndex(activity, query, new NoOpBookmarkSuggestionCallback(this));
    }

}
