/*
 * Keeps one lazily created, double-checked instance whose delegate class name comes from a string
 * resource. openMyPointPage hands the delegate either the caller's listener or a default one built
 * from the static ARouter methods, so the delegate decides when to navigate. The route paths come
 * from string resources. Without a delegate, both openMyPointPage overloads do nothing.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.ResourceKeys;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the "my point" page through a BasePointReflectHelper loaded by reflection. The static
 * navigation methods use ARouter directly and work even if loading fails.
 */
public class PointReflectHelper {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PointReflectHelper sInstance;
    private BasePointReflectHelper mBasePointReflectHelper;

    private PointReflectHelper() {
        try {
            String classNameStr = BaseMyApplication.getContext().getString(ResourceKeys.POINT_REFLECT_HELPER_CLASS);
            Class<?> classObject = Class.forName(classNameStr);
            // A load, cast or construction failure is swallowed, leaving the delegate null.
            mBasePointReflectHelper = (BasePointReflectHelper) classObject.newInstance();
        } catch (Exception ex) {}
    }

    public static PointReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (PointReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new PointReflectHelper();
                }
            }
        }
        return sInstance;
    }

    public static void navigationToMyPoint(Context context){
        ARouter.getInstance()
                .build(context.getString(ResourceKeys.MY_POINT_ROUTE))
                .navigation(context);
    }

    public static void navigationToMyPointDetail(Context context, int pointID) {
        ARouter.getInstance()
                .build(context.getString(ResourceKeys.MY_POINT_DETAIL_ROUTE))
                .withInt("my_point_detail_point_id", pointID)
                .navigation(context);
    }

    /**
     * Returns a new listener on each call that routes to the two ARouter paths above.
     */
    public BasePointReflectHelper.OnOpenMyPointPageListener getOnOpenMyPointPageListener(){
        return new BasePointReflectHelper.OnOpenMyPointPageListener() {
            @Override
            public void openMyPoint(Context context) {
                navigationToMyPoint(context);
            }

            @Override
            public void openMyPointDetail(Context context, int pointID) {
                navigationToMyPointDetail(context,pointID);
            }
        };
    }

    public void openMyPointPage(Context context) {
        if (mBasePointReflectHelper != null) {
            // Supplies the default listener, so the delegate's open requests end at the two
            // ARouter routes.
            mBasePointReflectHelper.openMyPointPage(context, getOnOpenMyPointPageListener());
        }
    }

    /**
     * Lets a caller replace the default routing with its own listener.
     */
    public void openMyPointPage(Context context, BasePointReflectHelper.OnOpenMyPointPageListener onOpenMyPointPageListener) {
        if (mBasePointReflectHelper != null) {
            mBasePointReflectHelper.openMyPointPage(context, onOpenMyPointPageListener);
        }
    }
}
