/*
 * Both radii are fractions of half the view's smaller side. The setters store a value and request
 * a redraw, so anything changing the two progress fields frame by frame reshapes the ring.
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
 * The expanding ring behind the star: the outer edge grows with the outer progress and the hole
 * with the inner progress, so the ring fills and then thins out.
 */
public class CircleView extends View {

  public static final Property<CircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS =
      new InnerRadiusProperty(Float.class, "innerCircleRadiusProgress");

  public static final Property<CircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
      new OuterRadiusProperty(Float.class, "outerCircleRadiusProgress");

  private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private float outerCircleRadiusProgress;
  private float innerCircleRadiusProgress;

  public CircleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The stroke style makes drawCircle paint an outline whose width onDraw sets each frame, not a
    // filled disc.
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setColor(Color.parseColor("#FFC107"));
  }

  @Override protected void onDraw(Canvas canvas) {
    // For a 200 by 100 view maxRadius is 50. Outer progress 0.8 and inner progress 0.5 give outer
    // 40 and inner 25, so a 15-wide stroke is drawn at radius 32.5, covering 25 to 40.
    float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
    float outer = outerCircleRadiusProgress * maxRadius;
    float inner = Math.min(innerCircleRadiusProgress * maxRadius, outer);
    // Clamping inner to outer keeps the width from going negative; when the radii are equal
    // nothing is drawn, and that is how the ring vanishes.
    if (outer > inner) {
      ringPaint.setStrokeWidth(outer - inner);
      canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (outer + inner) / 2, ringPaint);
    }
  }

  public float getInnerCircleRadiusProgress() {
    return innerCircleRadiusProgress;
  }

  public void setInnerCircleRadiusProgress(float innerCircleRadiusProgress) {
    this.innerCircleRadiusProgress = innerCircleRadiusProgress;
    // postInvalidate may be called from any thread; the redraw itself happens on the UI thread.
    postInvalidate();
  }

  public float getOuterCircleRadiusProgress() {
    return outerCircleRadiusProgress;
  }

  public void setOuterCircleRadiusProgress(float outerCircleRadiusProgress) {
    this.outerCircleRadiusProgress = outerCircleRadiusProgress;
    postInvalidate();
  }
}
