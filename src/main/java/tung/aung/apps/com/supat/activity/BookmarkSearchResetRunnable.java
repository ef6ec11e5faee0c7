/*
 * Runnable that resets the bookmark search bar: it drops focus, makes the background fully
 * transparent and empties the query text.
 */
package tung.aung.apps.com.supat.activity;

class BookmarkSearchResetRunnable implements Runnable {

    private final BookmarkActivity activity;

    BookmarkSearchResetRunnable(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchView.clearSearchFocus();
        activity.searchView.getBackground().setAlpha(0);
        activity.searchView.clearQuery();
    }

}
