package com.ixvovo.mmrmbase.helper;

import android.content.Context;

/**
 * Decides which point page opens, implemented by the class that
 * ResourceKeys.POINT_REFLECT_HELPER_CLASS names; the listener opens the chosen page.
 */
public abstract class BasePointReflectHelper {

    public abstract void openMyPointPage(Context context, OnOpenMyPointPageListener listener);

    public interface OnOpenMyPointPageListener {
        void openMyPoint(Context context);

        void openMyPointDetail(Context context, int pointId);
    }
}
