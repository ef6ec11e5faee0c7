/*
 * A clickable star that flips a checked state on each click and, when it becomes checked, plays
 * one AnimatorSet: outer and inner circle progress, dots progress, and the star scaling up with
 * overshoot. initViews inflates the layout into this FrameLayout and finds the star, DotsView and
 * CircleView children that the animators and CancelResetListener work on. onTouchEvent shrinks the
 * star while pressed and turns a release inside the bounds into performClick, which reaches
 * onClick. Each click first cancels any running set, and that set's listener puts the circles,
 * dots and star back to rest.
 */
package tung.aung.apps.com.supat.activity.likeanimation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class LikeButtonView extends FrameLayout implements View.OnClickListener {

  private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR =
      new DecelerateInterpolator();
  private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR =
      new AccelerateDecelerateInterpolator();
  private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

  /**
   * Package-private; CancelResetListener reads these three fields directly.
   */
  ImageView star;
  DotsView dotsView;
  CircleView circleView;

  /**
   * Starts false, so the first click checks and animates and the second unchecks.
   */
  private boolean isChecked;

  /**
   * Null until the first checked click; kept so that the next click can cancel it.
   */
  private AnimatorSet animatorSet;

  public LikeButtonView(Context context) {
    super(context);
    initViews();
  }

  public LikeButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public LikeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_like_button, this, true);
    star = (ImageView) view.findViewById(R.id.ivStar);
    dotsView = (DotsView) view.findViewById(R.id.vDotsView);
    circleView = (CircleView) view.findViewById(R.id.vCircle);
    setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    isChecked = !isChecked;
    star.setImageResource(R.drawable.albumart);

    if (animatorSet != null) {
      animatorSet.cancel();
    }

    // Unchecking only cancels the running set, whose listener resets the visuals; no reverse
    // animation plays.
    if (isChecked) {
      star.animate().cancel();
      // The star starts hidden at scale 0, and its animators later grow it from 0.2 to 1.
      star.setScaleX(0);
      star.setScaleY(0);
      // Reset the circle and dots progress before the animation starts
      circleView.setInnerCircleRadiusProgress(0);
      circleView.setOuterCircleRadiusProgress(0);
      dotsView.setCurrentProgress(0);

      animatorSet = new AnimatorSet();

      // Timeline in ms: outer circle 0–250, inner circle 200–400, star 250–600, dots 50–950, so
      // the whole set lasts about 950 ms.
      ObjectAnimator outerCircleAnimator =
          ObjectAnimator.ofFloat(circleView, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS, .1f, 1f);
      outerCircleAnimator.setDuration(250);
      outerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);

      ObjectAnimator innerCircleAnimator =
          ObjectAnimator.ofFloat(circleView, CircleView.INNER_CIRCLE_RADIUS_PROGRESS, .1f, 1f);
      innerCircleAnimator.setDuration(200);
      innerCircleAnimator.setStartDelay(200);
      innerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);

      ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(star, ImageView.SCALE_Y, .2f, 1f);
      starScaleYAnimator.setDuration(350);
      starScaleYAnimator.setStartDelay(250);
      starScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

      ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(star, ImageView.SCALE_X, .2f, 1f);
      starScaleXAnimator.setDuration(350);
      starScaleXAnimator.setStartDelay(250);
      starScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

      ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(dotsView, DotsView.DOTS_PROGRESS, 0, 1f);
      dotsAnimator.setDuration(900);
      dotsAnimator.setStartDelay(50);
      dotsAnimator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);

      animatorSet.playTogether(outerCircleAnimator, innerCircleAnimator, starScaleYAnimator,
          starScaleXAnimator, dotsAnimator);

      // Each new set gets its own listener, which only acts on cancel; a normal end leaves the
      // final values in place.
      animatorSet.addListener(new CancelResetListener(this));

      animatorSet.start();
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Pressing shrinks the star to 0.7 over 150 ms; returning true keeps the rest of the
        // gesture coming to this view.
        star.animate().scaleX(0.7f).scaleY(0.7f).setDuration(150).setInterpolator(DECCELERATE_INTERPOLATOR);
        setPressed(true);
        return true; // if you want to handle the touch event

      case MotionEvent.ACTION_MOVE:
        float x = event.getX(); float y = event.getY();
        // Strict bounds: a finger exactly on an edge, for example x == 0 or x == getWidth(),
        // counts as outside and clears pressed.
        boolean isInside = x > 0 && x < getWidth() && y > 0 && y < getHeight();
        if (isPressed() != isInside) setPressed(isInside);
        return true;

      case MotionEvent.ACTION_CANCEL:
        // A parent took the gesture: the star grows back and nothing is clicked.
        star.animate().scaleX(1f).scaleY(1f).setInterpolator(DECCELERATE_INTERPOLATOR);
        setPressed(false);
        return true;

      case MotionEvent.ACTION_UP:
        // The star scales back to 1 on every release, but a click fires only if the finger was
        // still inside, because MOVE cleared pressed when it left.
        star.animate().scaleX(1f).scaleY(1f).setInterpolator(DECCELERATE_INTERPOLATOR);
        if (isPressed()) {
          // performClick reaches onClick through the listener set in initViews.
          performClick();
          setPressed(false);
        }
        return true;
    }

    // Every other action is consumed without touching the pressed state or the star scale.
    return true;
  }
}
