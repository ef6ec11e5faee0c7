package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

/**
 * Turns both a picked suggestion and submitted text into an index lookup in SearchRepository.
 */
class SuggestionListener implements FloatingSearchView.h {

    final HomeActivity activity;

    SuggestionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.arlib.floatingsearchview.suggestions.model.SearchSuggestion searchSuggestion) {

        final String body = searchSuggestion.getBody();

        // A picked suggestion resolves through ItemSelectedListener. Submitted text uses
        // SuggestionItemListener.
        SearchRepository.findSuggestionIndex(activity, body, new ItemSelectedListener(this));


    }

    @Override
    public void a(String query) {
        SearchRepository.findSuggestionIndex(activity, query, new SuggestionItemListener(this));
    }
}
