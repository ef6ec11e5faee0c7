/*
 * Custom view that draws a dial image and, once a user location is set, a triangle pointing along
 * the Qibla bearing. initializeCompass stores the locations and the dial and calls invalidate.
 * From then on onDraw reposts itself every FRAME_MILLIS while either location is set. Each frame
 * reads the azimuth fresh from the enclosing CompassActivity, so the dial and pointer follow the
 * sensors without anyone pushing new values into the view.
 */
package quaralix.artemiy.compassview.library;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.apps.supatol.tung.qibla.compass.util.QiblaBearing;

/**
 * The compass dial, turned against the device azimuth of its hosting CompassActivity, with a
 * pointer at the Qibla bearing from the user's location. Without a user there is no pointer;
 * without a user and a target the dial stands still.
 */
public class CompassView extends View {

    /**
     * Delay between self-scheduled redraws: 40 ms allows at most 25 frames per second.
     */
    private static final long FRAME_MILLIS = 40;

    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointer = new Path();
    private Location user;
    private Location target;
    /**
     * Stays null until initializeCompass runs, and onDraw draws nothing while it is null.
     */
    private Drawable dial;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointerPaint.setColor(Color.parseColor("#2E7D32"));
    }

    public void initializeCompass(Location user, Location target, int drawableRes) {
        this.user = user;
        this.target = target;
        this.dial = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    float getAzimuth() {
        Context context = getContext();
        // A view's context is often a ContextWrapper rather than the activity itself, so the loop
        // unwraps base contexts until it reaches a CompassActivity or a context that wraps
        // nothing. If no CompassActivity is found the azimuth is 0 and the dial keeps north at the
        // top.
        while (context instanceof ContextWrapper && !(context instanceof CompassActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof CompassActivity ? ((CompassActivity) context).getAzimuth() : 0;
    }

    /** Degrees clockwise from the top of the view to the Qibla. */
    float getPointerAngle() {
        // Needs a non-null user, and onDraw calls it only in that case. For example, a bearing of
        // 120 and an azimuth of 30 give 90, so the pointer aims at the right edge.
        return (float) QiblaBearing.bearing(user.getLatitude(), user.getLongitude()) - getAzimuth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dial == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Integer half of the shorter side keeps the dial square: a 300 by 500 view gets radius
        // 150, centred at (150, 250).
        int radius = Math.min(getWidth(), getHeight()) / 2;
        boolean still = user == null && target == null;

        canvas.save();
        // Turning the canvas by the negative azimuth keeps the dial's north on true north as the
        // device turns.
        canvas.rotate(still ? 0 : -getAzimuth(), cx, cy);
        dial.setBounds((int) cx - radius, (int) cy - radius, (int) cx + radius, (int) cy + radius);
        dial.draw(canvas);
        canvas.restore();

        if (user != null) {
            // Rebuilt every frame as a triangle with its tip 0.9 radius above the centre and a
            // base 0.16 radius wide on the centre line; the rotation below turns it about the
            // centre.
            pointer.reset();
            pointer.moveTo(cx, cy - radius * 0.9f);
            pointer.lineTo(cx - radius * 0.08f, cy);
            pointer.lineTo(cx + radius * 0.08f, cy);
            pointer.close();
            canvas.save();
            canvas.rotate(getPointerAngle(), cx, cy);
            canvas.drawPath(pointer, pointerPaint);
            canvas.restore();
        }
        if (!still) {
            // Follows the azimuth as the sensors move it.
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}
