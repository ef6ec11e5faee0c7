/*
 * Shows the main activity's search view when the slide-in animation starts and gives it input
 * focus when it ends, so the field is visible throughout the motion and ready for typing
 * afterward.
 */
package tung.aung.apps.com.supat.activity;

import android.view.View;
import android.view.animation.Animation;

class SearchAnimationListener implements Animation.AnimationListener {
        final MainNavListener owner;

        SearchAnimationListener(MainNavListener owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(final Animation animation) {
            owner.activity.searchView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            owner.activity.searchView.setSearchFocused(true);


        }

        @Override
        public void onAnimationRepeat(final Animation animation) {

        }
    }
