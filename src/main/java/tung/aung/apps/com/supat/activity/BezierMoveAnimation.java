/*
 * Animation that sets a bare translation on the transformation matrix at each interpolated time t,
 * using quadratic Bezier weights.
 */
package tung.aung.apps.com.supat.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view from the offset (fromX, fromY) to (toX, toY) along a quadratic curve whose control
 * point is (toX, fromY), so it slides in sideways first and settles down into place.
 */
public class BezierMoveAnimation extends Animation {

    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public BezierMoveAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        // The weights (1-t)², 2(1-t)t and t² always sum to 1. At t = 0.5 they are 0.25, 0.5 and
        // 0.25, so x = 0.25·fromX + 0.75·toX and y = 0.75·fromY + 0.25·toY: x is three quarters of
        // the way along while y is only a quarter.
        float start = (1 - t) * (1 - t);
        float middle = 2 * (1 - t) * t;
        float end = t * t;
        float x = start * fromX + middle * toX + end * toX;
        float y = start * fromY + middle * fromY + end * toY;
        transformation.getMatrix().setTranslate(x, y);
    }
}
