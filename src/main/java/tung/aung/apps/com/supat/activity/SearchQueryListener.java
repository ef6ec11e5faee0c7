/*
 * Filters the ayah adapter on every text change in the search view; submit returns false so the
 * view keeps its default submit handling.
 */
package tung.aung.apps.com.supat.activity;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final AyahWordActivity activity;

    SearchQueryListener(AyahWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        activity.adapter.getFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
