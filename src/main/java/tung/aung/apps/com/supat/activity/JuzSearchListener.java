/*
 * Sends each change of the search text to the juz adapter's Filter, which runs asynchronously.
 */
package tung.aung.apps.com.supat.activity;

import android.support.v7.widget.SearchView;

/**
 * Filters the juz verses as the query text changes.
 */
class JuzSearchListener implements SearchView.OnQueryTextListener {
    private final JuzAyahWordActivity activity;

    JuzSearchListener(JuzAyahWordActivity activity) {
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
        activity.adapter.getFilter().filter(newText);
        return true;
    }
}
