/*
 * On the search bar's home button, closes the soft keyboard and then hides the bookmark search.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class BookmarkSearchCloseListener implements FloatingSearchView.OnHomeActionClickListener {

    final BookmarkActivity activity;

    BookmarkSearchCloseListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeClicked() {
        // Any exception from closing the keyboard is swallowed, so hideSearch still runs.
        try {
            com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(activity);
        } catch (Exception ignore) {
        }
        activity.hideSearch();
    }

}
