/*
 * Lays FlowLayout out at fixed sizes and checks where its children land. child adds a view that
 * always measures its given width by 50 pixels, using wrap_content and the custom layout_newLine
 * attribute, with params built by the layout's own generateLayoutParams. layout measures and
 * places the layout at exactly 200 by 400. The tests cover wrapping with horizontal spacing, the
 * newLine flag, right-to-left placement when no attribute is set, and padding.
 */
package tung.aung.apps.com.supat.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private View child(FlowLayout parent, final int width, boolean newLine) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(R.attr.layout_newLine, String.valueOf(newLine)).build();
        View view = new View(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(width, 50);
            }
        };
        // The params come from the layout's generateLayoutParams, so they are its own type built
        // from attrs rather than plain LayoutParams.
        parent.addView(view, parent.generateLayoutParams(attrs));
        return view;
    }

    private static void layout(FlowLayout layout) {
        layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 400);
    }

    @Test
    public void wrapsRowsAtItsWidthAndHonoursNewLine() {
        FlowLayout layout = new FlowLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.horizontalSpacing, "10px")
                .addAttribute(R.attr.rightToLeft, "false").build());
        View first = child(layout, 100, false);
        View second = child(layout, 80, false);
        View third = child(layout, 50, false);
        View fourth = child(layout, 20, true);
        layout(layout);

        // Width 200, spacing 10: first spans 0 to 100 and second starts at 100 + 10 = 110, ending
        // at 190. third would start at 200 and end at 250, past 200, so it wraps to row 2 at top
        // 50. fourth would fit beside third at 60, but newLine forces row 3 at top 100.
        assertEquals(0, first.getLeft());
        assertEquals(110, second.getLeft());
        assertEquals(0, second.getTop());
        assertEquals(0, third.getLeft());
        assertEquals(50, third.getTop());
        assertEquals(0, fourth.getLeft());
        assertEquals(100, fourth.getTop());
    }

    @Test
    public void rightToLeftByDefault() {
        // No rightToLeft attribute is given here, so the default applies.
        FlowLayout layout = new FlowLayout(activity);
        View first = child(layout, 100, false);
        layout(layout);
        // The row fills from the right edge: a 100-wide child in width 200 starts at 200 - 100 =
        // 100.
        assertEquals(100, first.getLeft());
    }

    @Test
    public void placesAndMeasuresTheChildrenInsideThePadding() {
        FlowLayout layout = new FlowLayout(activity);
        // Padding of 20 on each side leaves 680 of the 720 width for children.
        layout.setPadding(20, 20, 20, 20);
        View first = child(layout, 200, false);
        child(layout, 200, false);
        layout.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 720, layout.getMeasuredHeight());
        // Right to left, the first child ends at 720 - 20 = 700, against the right padding, and
        // sits at top 20, below the top padding.
        assertEquals(700, first.getRight());
        assertEquals(20, first.getTop());
        // The UNSPECIFIED height lets the layout choose its height: 90 means both children share
        // one 50-pixel row, plus 20 of padding above and below.
        assertEquals(50 + 40, layout.getMeasuredHeight());
    }
}
