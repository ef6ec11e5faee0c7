/*
 * Sends each change of the search text to the bookmark adapter's Filter, which filters
 * asynchronously and then updates the list.
 */
package tung.aung.apps.com.supat.activity;

import android.support.v7.widget.SearchView;

/**
 * Filters the bookmarked verses as the query text changes.
 */
class AyahQueryTextListener implements SearchView.OnQueryTextListener {
    private final BookmarkAyahWordActivity activity;

    AyahQueryTextListener(BookmarkAyahWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to SearchView's default handling, since filtering
        // already follows every keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.wordAdapter.getFilter().filter(newText);
        return true;
    }
}
