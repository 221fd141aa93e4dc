package com.ixvovo.mmrmbase;

/**
 * Styleable resource ids of the base module's views.
 */
public final class StyleableIds {

    public static final int[] slideDotCircleIndicator = R.styleable.slideDotCircleIndicator;
    public static final int slideDotCircleIndicatorColorType = R.styleable.slideDotCircleIndicator_indicatorColorType;

    private StyleableIds() {
    }
}
