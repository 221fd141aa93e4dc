package com.ixletia.citylink.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BasePointReflectHelper;

/**
 * The app's point page is the "my point" page (ResourceKeys.MY_POINT_ROUTE).
 */
public class CustomPointReflectHandler extends BasePointReflectHelper {

    @Override
    public void openMyPointPage(Context context, OnOpenMyPointPageListener listener) {
        listener.openMyPoint(context);
    }
}
