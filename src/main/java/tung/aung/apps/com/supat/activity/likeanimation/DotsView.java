/*
 * The dots are spaced evenly on a circle around the centre, and onDraw computes their distance,
 * size and opacity from the one progress field that the setter updates and redraws. Nothing is
 * drawn at progress 0 or below, or at 1 or above, so the view is blank before and after the burst.
 */
package tung.aung.apps.com.supat.activity.likeanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * Dots that burst out from the centre: as progress runs from 0 to 1 they move to the edge, shrink
 * and fade.
 */
public class DotsView extends View {

  private static final int DOTS_COUNT = 7;

  public static final Property<DotsView, Float> DOTS_PROGRESS =
      new DotsProgressProperty(Float.class, "dotsProgress");

  private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private float currentProgress;

  public DotsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    dotPaint.setColor(Color.parseColor("#FF5722"));
  }

  @Override protected void onDraw(Canvas canvas) {
    if (currentProgress <= 0 || currentProgress >= 1) {
      return;
    }
    float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
    // With maxRadius 50 and progress 0.5, the distance is 22.5, the dot radius is 2, and the alpha
    // is 127, since 255 * 0.5 is truncated.
    float distance = currentProgress * maxRadius * 0.9f;
    float dotRadius = maxRadius * 0.08f * (1 - currentProgress);
    dotPaint.setAlpha((int) (255 * (1 - currentProgress)));
    for (int i = 0; i < DOTS_COUNT; i++) {
      // Angles step by 2π/7. Dot 0 sits straight to the right of the centre, and since the y axis
      // points down, the later dots go clockwise.
      double angle = 2 * Math.PI * i / DOTS_COUNT;
      canvas.drawCircle(getWidth() / 2f + (float) (distance * Math.cos(angle)),
          getHeight() / 2f + (float) (distance * Math.sin(angle)), dotRadius, dotPaint);
    }
  }

  public float getCurrentProgress() {
    return currentProgress;
  }

  public void setCurrentProgress(float currentProgress) {
    this.currentProgress = currentProgress;
    postInvalidate();
  }
}
