/*
 * Arranges child views in lines that wrap once the next child would pass the available length,
 * either as rows (right to left by default) or as columns. onMeasure measures each visible child,
 * decides where lines break, and stores each child's position in its FlowLayoutParams. onLayout
 * only places children at those stored positions, so measuring must come before layout. A child's
 * spacing comes from its own params when set, otherwise from the layout-wide XML values. In row
 * mode each finished row is bottom-aligned by shiftChildren.
 */
package tung.aung.apps.com.supat.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class FlowLayout extends ViewGroup {

    /**
     * Layout-wide spacings in pixels, used for any child whose params leave their own spacing
     * unset.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    // 0 lays children out in rows, anything else in columns
    private int orientation = 0;
    /**
     * Only row mode reads this: true mirrors each row so the first child sits at the right edge.
     */
    private boolean rightToLeft = true;

    public FlowLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Uses the child's own spacing when its params set one, else the layout-wide value;
     * getVerticalSpacing does the same on the other axis.
     */
    private int getHorizontalSpacing(FlowLayoutParams params) {
        if (params.hasHorizontalSpacing()) {
            return params.horizontalSpacing;
        } else {
            return horizontalSpacing;
        }
    }

    // Moves the children of a finished row down to the bottom of that row
    private void shiftChildren(int start, int end, int height) {
        // height is the row's thickness, meaning its tallest child without spacing. Each child's y
        // grows by height minus its own height, so a 30px child in a 50px row moves down 20px. The
        // call adds to y, so it must run exactly once per row after that row's positions are set.
        for (int i = start; i < end; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            FlowLayoutParams childParams = (FlowLayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight();
            childParams.y += (height - childHeight);
        }
    }

    /**
     * Missing attributes fall back to zero spacing, row orientation and right-to-left.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Recycling in finally releases the array even if a read throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WrappingFlowLayout);
        try {
            horizontalSpacing = ta.getDimensionPixelSize(R.styleable.WrappingFlowLayout_horizontalSpacing, 0);
            verticalSpacing = ta.getDimensionPixelSize(R.styleable.WrappingFlowLayout_verticalSpacing, 0);
            orientation = ta.getInteger(R.styleable.WrappingFlowLayout_orientation, 0);
            rightToLeft = ta.getBoolean(R.styleable.WrappingFlowLayout_rightToLeft, true);
        } finally {
            ta.recycle();
        }
    }

    private int getVerticalSpacing(FlowLayoutParams params) {
        if (params.hasVerticalSpacing()) {
            return params.verticalSpacing;
        } else {
            return verticalSpacing;
        }
    }

    @Override
    protected FlowLayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public FlowLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    /**
     * When a child is added, ViewGroup calls this for params that fail checkLayoutParams, so every
     * child ends up with FlowLayoutParams and the casts in onMeasure and onLayout hold. Only width
     * and height carry over; spacing stays unset and newLine false.
     */
    @Override
    protected FlowLayoutParams generateLayoutParams(LayoutParams p) {
        return new FlowLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    /**
     * The stored positions already include padding and are relative to this view, so the l, t, r,
     * b bounds are not needed.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
            int x = params.x;
            int y = params.y;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The main axis is the width for orientation 0 and the height otherwise; the cross axis is
        // the other one.
        int maxExtentSize = (orientation == 0) ? width : height;
        int maxExtentMode = (orientation == 0) ? widthMode : heightMode;

        // maxExtent is the farthest line end reached. stretchExtent is where the next child would
        // start on the current line, with spacing included. lineThickness is the thickest child on
        // the line without spacing, and crossExtent is the same with spacing. totalCrossExtent
        // sums crossExtent over finished lines, and firstIndex is the first child of the current
        // row.
        int maxExtent = 0;
        int stretchExtent = 0;
        int lineThickness = 0;

        int crossExtent = 0;
        int totalCrossExtent = 0;
        int firstIndex = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // An exact size for this layout is passed to children only as an upper bound, so a
            // child may measure smaller than the inner area.
            int childWidthMode = (widthMode == MeasureSpec.EXACTLY) ? MeasureSpec.AT_MOST : widthMode;
            int childHeightMode = (heightMode == MeasureSpec.EXACTLY) ? MeasureSpec.AT_MOST : heightMode;

            child.measure(MeasureSpec.makeMeasureSpec(width, childWidthMode),
                    MeasureSpec.makeMeasureSpec(height, childHeightMode));

            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();

            int childHorizontalSpacing = getHorizontalSpacing(params);
            int childVerticalSpacing = getVerticalSpacing(params);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childExtent;
            int childExtentSpacing;
            int childCrossExtent;
            int childCrossExtentSpacing;

            if (orientation == 0) {
                childExtent = childWidth;
                childExtentSpacing = childHorizontalSpacing;
                childCrossExtent = childHeight;
                childCrossExtentSpacing = childVerticalSpacing;
            } else {
                childExtent = childHeight;
                childExtentSpacing = childVerticalSpacing;
                childCrossExtent = childWidth;
                childCrossExtentSpacing = childHorizontalSpacing;
            }

            // childEnd is the child's far edge if it stays on this line. Example: inner width 100,
            // spacing 10, widths 40, 40, 40 give ends 40 and 90, which fit, then 140, which is
            // over 100, so the third child wraps.
            int childEnd = stretchExtent + childExtent;
            stretchExtent = childEnd + childExtentSpacing;
            // Without a limit (UNSPECIFIED), lines never wrap by size; only newLine starts a new
            // one.
            boolean isLineBreak = maxExtentMode != MeasureSpec.UNSPECIFIED
                            && childEnd > maxExtentSize;

            // Closes the previous line by bottom-aligning its row and adding its thickness to the
            // cross offset, then restarts with this child first. In the example the third child's
            // end becomes 40 and stretchExtent 50. A break before any child was placed adds
            // nothing because crossExtent is still 0.
            if (params.newLine || isLineBreak) {
                if (orientation == 0) {
                    shiftChildren(firstIndex, i, lineThickness);
                    firstIndex = i;
                }
                totalCrossExtent += crossExtent;
                stretchExtent = childExtent + childExtentSpacing;
                lineThickness = childCrossExtent;
                crossExtent = childCrossExtent + childCrossExtentSpacing;
                childEnd = childExtent;
            }
            crossExtent = Math.max(crossExtent, childCrossExtentSpacing + childCrossExtent);
            lineThickness = Math.max(lineThickness, childCrossExtent);

            int childX, childY;
            if (orientation == 0) {
                if (rightToLeft) {
                    // Mirrors the child inside the inner width: with width 100, ends 40 and 90
                    // give x 60 and 10 before padding.
                    childX = getPaddingLeft() + width - childEnd;
                } else {
                    childX = getPaddingLeft() + childEnd - childWidth;
                }
                childY = getPaddingTop() + totalCrossExtent;
            } else {
                // Columns ignore rightToLeft and run top to bottom, each new column placed right
                // of the last.
                childX = getPaddingLeft() + totalCrossExtent;
                childY = getPaddingTop() + childEnd - childHeight;
            }
            params.setPosition(childX, childY);
            maxExtent = Math.max(maxExtent, childEnd);
        }

        // The last line is never closed inside the loop, so it is shifted here. Its thickness is
        // counted without spacing, and maxExtent excludes the spacing after the last child; the
        // paddings are added to both.
        if (orientation == 0) {
            shiftChildren(firstIndex, childCount, lineThickness);
            // resolveSize takes the spec size under EXACTLY, the smaller of wanted and limit under
            // AT_MOST, and the wanted size under UNSPECIFIED.
            width = resolveSize(maxExtent + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            height = resolveSize(totalCrossExtent + lineThickness + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        } else {
            width = resolveSize(totalCrossExtent + lineThickness + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            height = resolveSize(maxExtent + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Per-child params: optional spacing overrides, newLine to force a break before the child, and
     * the x and y that onMeasure writes and onLayout reads.
     */
    public static class FlowLayoutParams extends ViewGroup.LayoutParams {

        /**
         * Sentinel for a spacing the child leaves to the layout.
         */
        private static int UNSPECIFIED = -1;

        private int x;
        private int y;

        private int horizontalSpacing = UNSPECIFIED;
        private int verticalSpacing = UNSPECIFIED;
        private boolean newLine = false;

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            initAttributes(context, attrs);
        }

        public FlowLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }

        /**
         * Missing spacings stay UNSPECIFIED and newLine stays false.
         */
        private void initAttributes(Context context, AttributeSet attrs) {
            TypedArray ta = context.obtainStyledAttributes(
                    attrs, R.styleable.WrappingFlowLayout_LayoutParams);
            try {
                horizontalSpacing = ta.getDimensionPixelSize(R.styleable.WrappingFlowLayout_LayoutParams_layout_horizontalSpacing, UNSPECIFIED);
                verticalSpacing = ta.getDimensionPixelSize(R.styleable.WrappingFlowLayout_LayoutParams_layout_verticalSpacing, UNSPECIFIED);
                newLine = ta.getBoolean(R.styleable.WrappingFlowLayout_LayoutParams_layout_newLine, false);
            } finally {
                ta.recycle();
            }
        }

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != UNSPECIFIED;
        }

        public boolean hasVerticalSpacing() {
            return verticalSpacing != UNSPECIFIED;
        }

    }

}
