package tung.aung.apps.com.supat.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.arlib.floatingsearchview.FloatingSearchView;

class MainSearchFocusListener implements FloatingSearchView.c {

    final MainActivity activity;

    MainSearchFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(activity.searchView.l.getWindowToken(), 0);
        activity.searchView.a(SearchRepository.getCurrentSuggestions(activity, 3));
    }

    @Override
    public void b() {
        activity.searchView.setSearchBarTitle("");
    }

}
