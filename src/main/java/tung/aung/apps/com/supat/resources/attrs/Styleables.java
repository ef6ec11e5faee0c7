package tung.aung.apps.com.supat.resources.attrs;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * The attribute arrays FlowLayout reads, from res/values/attrs.xml.
 */
public final class Styleables {

    public static final int[] FlowLayout = R.styleable.WrappingFlowLayout;

    public static final int[] FlowLayout_LayoutParams = R.styleable.WrappingFlowLayout_LayoutParams;
}
