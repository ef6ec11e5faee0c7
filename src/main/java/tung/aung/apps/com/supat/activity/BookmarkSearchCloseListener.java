package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

/**
 * Closing the bookmark search always ends in hideSearch.
 */
class BookmarkSearchCloseListener implements FloatingSearchView.d {

    final BookmarkActivity activity;

    BookmarkSearchCloseListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Exceptions are swallowed so hideSearch still runs.
        try {
            com.arlib.floatingsearchview.b.c.a(activity);
        } catch (Exception ignore) {
        }
        activity.hideSearch();
    }

}
