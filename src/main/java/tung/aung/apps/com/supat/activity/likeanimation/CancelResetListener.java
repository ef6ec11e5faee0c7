/*
 * Restores the like button's visuals when its animation set is cancelled: both circle radius
 * progresses and the dots progress return to 0 and the star returns to full scale.
 */
package tung.aung.apps.com.supat.activity.likeanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CancelResetListener extends AnimatorListenerAdapter {

  final LikeButtonView button;

  CancelResetListener(LikeButtonView likeButton) {
    this.button = likeButton;
  }

  @Override public void onAnimationCancel(Animator animation) {
    button.circleView.setInnerCircleRadiusProgress(0);
    button.circleView.setOuterCircleRadiusProgress(0);
    button.dotsView.setCurrentProgress(0);
    button.star.setScaleX(1);
    button.star.setScaleY(1);
  }
}
