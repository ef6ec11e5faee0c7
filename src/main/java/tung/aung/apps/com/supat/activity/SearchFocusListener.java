/*
 * Reacts to focus on HomeActivity's search bar. On focus it asks the input method service to show
 * the keyboard and fills the suggestion list from SearchRepository. When focus leaves, it blanks
 * the bar's title.
 */
package tung.aung.apps.com.supat.activity;

import android.view.inputmethod.InputMethodManager;

import com.arlib.floatingsearchview.FloatingSearchView;

class SearchFocusListener implements FloatingSearchView.OnFocusChangeListener {
    final HomeActivity activity;

    SearchFocusListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocus() {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(activity.searchView.getWindowToken(), 0);

        activity.searchView.swapSuggestions(SearchRepository.getCurrentSuggestions(activity, 3));

    }

    @Override
    public void onFocusCleared() {
        activity.searchView.setSearchBarTitle("");
    }
}
