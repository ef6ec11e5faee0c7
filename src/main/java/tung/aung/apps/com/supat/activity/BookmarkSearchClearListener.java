/*
 * When the bookmark search's clear button is tapped, replaces its suggestion list with
 * SuggestionRepository.getAllSuggestions for this activity, passing 3.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class BookmarkSearchClearListener implements FloatingSearchView.OnClearSearchActionListener {

    final BookmarkActivity activity;

    BookmarkSearchClearListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearSearchClicked() {
        activity.searchView.swapSuggestions(SuggestionRepository
                .getAllSuggestions(activity, 3));
    }

}
