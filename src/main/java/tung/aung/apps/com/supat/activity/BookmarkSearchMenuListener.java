package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class BookmarkSearchMenuListener implements FloatingSearchView.OnClearSearchActionListener {

    final BookmarkActivity activity;

    BookmarkSearchMenuListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearSearchClicked() {
        activity.searchView.swapSuggestions(SuggestionRepository
                .getAllSuggestions(activity, 3));
    }

}
