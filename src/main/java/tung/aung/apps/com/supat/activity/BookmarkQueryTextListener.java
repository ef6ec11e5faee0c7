/*
 * Filters the bookmark list live: every change to the search text is handed to the adapter's
 * filter.
 */
package tung.aung.apps.com.supat.activity;

import android.support.v7.widget.SearchView;

class BookmarkQueryTextListener implements SearchView.OnQueryTextListener {

    private final BookmarkActivity activity;

    BookmarkQueryTextListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering has
        // already happened on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.adapter.getFilter().filter(newText);
        return true;
    }

}
