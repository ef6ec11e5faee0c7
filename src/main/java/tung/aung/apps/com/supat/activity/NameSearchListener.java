/*
 * Every change of the search text goes to the names adapter's Filter, so the list narrows while
 * typing and submit needs no work of its own.
 */
package tung.aung.apps.com.supat.activity;

import android.support.v7.widget.SearchView;

/**
 * Filters the names as the query text changes.
 */
class NameSearchListener implements SearchView.OnQueryTextListener {
    private final NamesOfAllahActivity activity;

    NameSearchListener(NamesOfAllahActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.namesAdapter.getFilter().filter(newText);
        // The filter runs asynchronously; returning true marks the change as handled.
        return true;
    }
}
