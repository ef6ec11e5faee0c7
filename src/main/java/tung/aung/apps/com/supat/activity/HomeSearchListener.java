/*
 * Reacts to edits in the home screen's floating search box. Emptying a non-empty query puts back
 * the current suggestions, fetched with a count of 3. Any other change shows the progress
 * indicator and starts a filter for the new query, and SearchResultsListener receives the results.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class HomeSearchListener implements FloatingSearchView.OnQueryChangeListener
{
    final HomeActivity activity;

    HomeSearchListener(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery)
    {
        // The reset runs only when the query goes from non-empty to empty; an edit that leaves an
        // already empty query empty takes the filtering branch.
        if (!oldQuery.equals("") && newQuery.equals(""))
        {
            activity.searchView.swapSuggestions(SearchRepository.getCurrentSuggestions(activity, 3));
        } else
        //this method is for filtering the current data based on current query.
        {
            activity.searchView.showProgress();
            SearchRepository.filterSuggestions(activity, newQuery, -1, new SearchResultsListener(this));
        }
    }
}
