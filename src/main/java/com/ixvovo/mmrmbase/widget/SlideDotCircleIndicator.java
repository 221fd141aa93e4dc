/*
 * Extends CircleIndicator so each dot's drawable comes from ThemeDrawableManager according to a
 * color type read from XML. The constructors that receive attributes read that type once.
 * createIndicators then resizes the row of dots to the requested count, gives the dot at the
 * selected position the selected drawable and gives every other dot the normal one.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ixvovo.mmrmbase.StyleableIds;

import theme.ThemeDrawableManager;

public class SlideDotCircleIndicator extends me.relex.circleindicator.CircleIndicator {
    private static final int COLOR_TYPE_BACKGROUND = 0;
    private static final int COLOR_TYPE_FOREGROUND = 1;
    private static final int COLOR_TYPE_FIXED_WHITE = 2;
    private static final int COLOR_TYPE_IMAGE = 3;
    /**
     * Holds one of the four COLOR_TYPE values. It stays COLOR_TYPE_BACKGROUND (0) when the view is
     * built from code or the attribute is absent.
     */
    private int mIndicatorColorType;

    public SlideDotCircleIndicator(Context context) {
        super(context);
    }

    public SlideDotCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (null != attrs) {
            initAttrs(attrs, 0, 0);
        }
    }

    public SlideDotCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            initAttrs(attrs, defStyleAttr, 0);
        }
    }

    public SlideDotCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (null != attrs) {
            initAttrs(attrs, defStyleAttr, defStyleRes);
        }
    }

    /**
     * Any value other than the three named types falls back to the background variant, and
     * getSelectedStateDrawable uses the same mapping.
     */
    private Drawable getNormalStateDrawable(int colorType) {
        switch (colorType) {
            case COLOR_TYPE_FOREGROUND:
                return ThemeDrawableManager.getInstance().getDotNormalForegroundDrawable();
            case COLOR_TYPE_FIXED_WHITE:
                return ThemeDrawableManager.getInstance().getDotNormalFixedWhiteDrawable();
            case COLOR_TYPE_IMAGE:
                return ThemeDrawableManager.getInstance().getDotNormalImageDrawable();
            default:
                return ThemeDrawableManager.getInstance().getDotNormalBackgroundDrawable();
        }
    }

    private Drawable getSelectedStateDrawable(int colorType) {
        switch (colorType) {
            case COLOR_TYPE_FOREGROUND:
                return ThemeDrawableManager.getInstance().getDotSelectedForegroundDrawable();
            case COLOR_TYPE_FIXED_WHITE:
                return ThemeDrawableManager.getInstance().getDotSelectedFixedWhiteDrawable();
            case COLOR_TYPE_IMAGE:
                return ThemeDrawableManager.getInstance().getDotSelectedImageDrawable();
            default:
                return ThemeDrawableManager.getInstance().getDotSelectedBackgroundDrawable();
        }
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.slideDotCircleIndicator, defStyleAttr, defStyleRes);
        mIndicatorColorType = typedArray.getInt(StyleableIds.slideDotCircleIndicatorColorType, COLOR_TYPE_BACKGROUND);
        // Releases the TypedArray after its single int is read; it must not be used afterwards.
        typedArray.recycle();
    }

    @Override
    public void createIndicators(int count, int selectPosition) {
        // Running animators are finished first, because the same two animator objects are
        // retargeted for every dot below.
        if(this.mImmediateAnimatorOut.isRunning()) {
            this.mImmediateAnimatorOut.end();
            this.mImmediateAnimatorOut.cancel();
        }

        if(this.mImmediateAnimatorIn.isRunning()) {
            this.mImmediateAnimatorIn.end();
            this.mImmediateAnimatorIn.cancel();
        }

        int currentCount = this.getChildCount();

        // For example, 5 existing dots with count 3 removes the last two starting at index 3,
        // while count 7 adds four dots in the current orientation.
        if(count < currentCount) {
            this.removeViews(count, currentCount - count);
        } else if(count > currentCount) {
            int orientation = this.getOrientation();
            int addCount = count - currentCount;

            for(int i = 0; i < addCount; ++i) {
                this.addIndicator(orientation);
            }
        }

        // If selectPosition is outside 0..count-1, every dot gets the normal drawable.
        for(int i = 0; i < count; ++i) {
            View indicator = this.getChildAt(i);

            int colorType = this.mIndicatorColorType;
            if(selectPosition == i) {
                indicator.setBackground(this.getSelectedStateDrawable(colorType));
                // Calling start and then end at once applies the animator's final values to this
                // dot without a visible transition, and frees the animator for the next setTarget.
                this.mImmediateAnimatorOut.setTarget(indicator);
                this.mImmediateAnimatorOut.start();
                this.mImmediateAnimatorOut.end();
            } else {
                indicator.setBackground(this.getNormalStateDrawable(colorType));
                this.mImmediateAnimatorIn.setTarget(indicator);
                this.mImmediateAnimatorIn.start();
                this.mImmediateAnimatorIn.end();
            }
        }

        // Stored in the base class even when the position is out of range.
        this.mLastPosition = selectPosition;
    }
}
