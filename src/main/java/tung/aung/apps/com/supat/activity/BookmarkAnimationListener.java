/*
 * Tracks the bookmark search bar's animation: searchActive is set while it plays, and when it ends
 * the search view is hidden and the flag cleared.
 */
package tung.aung.apps.com.supat.activity;

import android.view.View;
import android.view.animation.Animation;

class BookmarkAnimationListener implements Animation.AnimationListener {

    private final BookmarkActivity activity;

    BookmarkAnimationListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.searchActive = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is hidden before the flag drops, so searchActive stays true until the search
        // bar is already gone.
        activity.searchView.setVisibility(View.GONE);
        activity.searchActive = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Intentionally empty
    }

}
