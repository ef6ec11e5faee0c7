/*
 * getCurrentSuggestions answers synchronously, so clearing the text swaps in the full kept surah
 * list at once, without going through a Filter as typed searches do.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

/**
 * Refills the main search with current suggestions.
 */
class MainSearchClearListener implements FloatingSearchView.OnClearSearchActionListener {

    final MainActivity activity;

    MainSearchClearListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearSearchClicked() {
        activity.searchView.swapSuggestions(SearchRepository.getCurrentSuggestions(activity, 3));
    }

}
