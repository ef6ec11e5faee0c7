/*
 * Reacts to the main search bar gaining or losing focus: on focus it asks for the soft keyboard
 * and shows current suggestions from SearchRepository, and on losing focus it blanks the bar's
 * title.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.arlib.floatingsearchview.FloatingSearchView;

class MainSearchFocusListener implements FloatingSearchView.OnFocusChangeListener {

    final MainActivity activity;

    MainSearchFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocus() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(activity.searchView.getWindowToken(), 0);
        // MainSearchTextListener makes this same call to restore the suggestions when the query is
        // emptied.
        activity.searchView.swapSuggestions(SearchRepository.getCurrentSuggestions(activity, 3));
    }

    @Override
    public void onFocusCleared() {
        activity.searchView.setSearchBarTitle("");
    }

}
