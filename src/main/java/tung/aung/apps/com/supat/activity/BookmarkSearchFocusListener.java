/*
 * Reacts to the bookmark search bar gaining or losing focus: on focus it asks for the soft
 * keyboard and fills the dropdown with suggestions from SuggestionRepository, and on losing focus
 * it blanks the bar's title.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.arlib.floatingsearchview.FloatingSearchView;

class BookmarkSearchFocusListener implements FloatingSearchView.OnFocusChangeListener {

    final BookmarkActivity activity;

    BookmarkSearchFocusListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocus() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 requests the keyboard with no extra show options.
        imm.showSoftInputFromInputMethod(activity.searchView.getWindowToken(), 0);
        activity.searchView.swapSuggestions(SuggestionRepository.getAllSuggestions(activity, 3));
    }

    @Override
    public void onFocusCleared() {
        activity.searchView.setSearchBarTitle("");
    }

}
