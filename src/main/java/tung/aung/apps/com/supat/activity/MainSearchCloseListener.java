/*
 * On a tap of the main search bar's home button, closes the soft keyboard first and then clears
 * the main activity's search.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class MainSearchCloseListener implements FloatingSearchView.OnHomeActionClickListener {

    final MainActivity activity;

    MainSearchCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeClicked() {
        com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(activity);
        activity.clearSearch();
    }

}
