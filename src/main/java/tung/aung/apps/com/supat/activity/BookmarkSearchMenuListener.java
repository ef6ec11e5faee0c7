package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class BookmarkSearchMenuListener implements FloatingSearchView.b {

    final BookmarkActivity activity;

    BookmarkSearchMenuListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.searchView.a(SuggestionRepository
                .getAllSuggestions(activity, 3));
    }

}
