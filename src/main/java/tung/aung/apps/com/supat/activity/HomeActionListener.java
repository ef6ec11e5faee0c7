/*
 * Handles the search bar's home action for HomeActivity by closing the soft keyboard and then
 * asking the activity to hide its search.
 */
package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

class HomeActionListener implements FloatingSearchView.OnHomeActionClickListener {
    final HomeActivity activity;

    HomeActionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeClicked() {

        com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(activity);

        activity.hideSearch();

    }
}
