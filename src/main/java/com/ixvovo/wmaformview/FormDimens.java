package com.ixvovo.wmaformview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Size helpers shared by the form items.
 */
final class FormDimens {
    private FormDimens() {
    }

    static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Sets a text size from a dimension resource, in pixels so it is not scaled again. A
     * resource id of 0 is ignored.
     */
    static void setTextSizeRes(TextView textView, int dimenRes) {
        if (dimenRes != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimensionPixelSize(dimenRes));
        }
    }
}
