/*
 * Looks up where a main search term sits through SearchRepository and hands the found index to a
 * callback chosen by how the search was made.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

class MainSearchSuggestionListener implements FloatingSearchView.OnSearchListener {

    final MainActivity activity;

    MainSearchSuggestionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuggestionClicked(SearchSuggestion suggestion) {
        // A tapped suggestion is looked up by its body text, and its callback opens the matching
        // surah.
        SearchRepository.findSuggestionIndex(activity, suggestion.getBody(), new MainSuggestionClickCallback(this));
    }

    @Override
    public void onSearchAction(String query) {
        // A typed search action runs the same lookup, but its callback ignores the index.
        SearchRepository.findSuggestionIndex(activity, query, new NoOpMainSuggestionCallback(this));
    }

}
