package tung.aung.apps.com.supat.activity;

import com.arlib.floatingsearchview.FloatingSearchView;

/**
 * Home button handler. It calls the library helper and then HomeActivity.hideSearch().
 */
class HomeActionListener implements FloatingSearchView.d {
    final HomeActivity activity;

    HomeActionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

        com.arlib.floatingsearchview.b.c.a(activity);

        activity.hideSearch();

    }
}
