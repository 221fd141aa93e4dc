package com.ixvovo.wmaformview;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

/**
 * The default background of a form input row: white with rounded corners.
 */
public class FormStyleManager {
    private static final float CORNER_RADIUS_DP = 6f;

    private static final FormStyleManager INSTANCE = new FormStyleManager();

    private FormStyleManager() {
    }

    public static FormStyleManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new drawable on every call, since a drawable must not be shared between views.
     */
    public Drawable getFormStyle() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                Resources.getSystem().getDisplayMetrics()));
        return drawable;
    }
}
