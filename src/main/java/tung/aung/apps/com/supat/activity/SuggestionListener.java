/*
 * Routes HomeActivity's search events to SearchRepository.findSuggestionIndex. A clicked
 * suggestion's body goes with an ItemSelectedListener; a submitted query goes with a
 * SuggestionItemListener, whose onIndex is empty.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class SuggestionListener implements FloatingSearchView.OnSearchListener {

    final HomeActivity activity;

    SuggestionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuggestionClicked(com.arlib.floatingsearchview.suggestions.model.SearchSuggestion searchSuggestion) {

        final String body = searchSuggestion.getBody();

        SearchRepository.findSuggestionIndex(activity, body, new ItemSelectedListener(this));


    }

    @Override
    public void onSearchAction(String query) {
        SearchRepository.findSuggestionIndex(activity, query, new SuggestionItemListener(this));
    }
}
