package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.util.AttributeSet;

/**
 * Stand-in for the BottomNavigationView extension the screens use (not served here), with the
 * callers' names; it hands on to the support library's BottomNavigationView.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    private boolean textVisible = true;
    private boolean shiftingMode = true;
    private boolean animation = true;
    private boolean itemShifting = true;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The item view at this index. */
    public BottomNavigationItemView getBottomNavigationItemView(int index) {
        return (BottomNavigationItemView) ((BottomNavigationMenuView) getChildAt(0)).getChildAt(index);
    }

    /** Shows or hides the item labels. */
    public void setTextVisibility(boolean visible) {
        textVisible = visible;
        apply();
    }

    /** Turns the items' movement on selection on or off. */
    public void enableAnimation(boolean enabled) {
        animation = enabled;
        apply();
    }

    /** Turns shifting mode, where only the selected item shows its label, on or off. */
    public void enableShiftingMode(boolean enabled) {
        shiftingMode = enabled;
        apply();
    }

    /** Turns the items' sideways shift on selection on or off. */
    public void enableItemShiftingMode(boolean enabled) {
        itemShifting = enabled;
        apply();
    }

    /**
     * Only the horizontal translation and the label mode are set here, recomputed from all four
     * flags; the library's enableAnimation also stops the label text from scaling on selection,
     * which this stub leaves on.
     */
    private void apply() {
        setItemHorizontalTranslationEnabled(animation && itemShifting);
        setLabelVisibilityMode(!textVisible ? LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED
                : shiftingMode ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
