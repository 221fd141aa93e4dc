/*
 * Opens the order history and bundle detail pages through a delegate class named in a string
 * resource and created by reflection in the single, lazily built instance. It logs the class name
 * at error level before loading and logs any load failure at debug level. After a failure the
 * delegate stays null and both methods do nothing.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.ResourceKeys;

import timber.log.Timber;

public class RegularReflectHelper {

    private static volatile RegularReflectHelper sInstance;
    private BaseRegularReflectHelper mBaseRegularReflectHelper;

    private RegularReflectHelper() {
        Timber.e(BaseMyApplication.getContext().getString(ResourceKeys.REGULAR_REFLECT_CLASS));
        try {
            String clazz = BaseMyApplication.getContext().getString(ResourceKeys.REGULAR_REFLECT_CLASS);
            Class<?> reflectHandlerCls = Class.forName(clazz);
            // The class needs an accessible no-argument constructor and must extend
            // BaseRegularReflectHelper, or the exception is caught below.
            mBaseRegularReflectHelper = (BaseRegularReflectHelper) reflectHandlerCls.newInstance();
        } catch (Exception ex) {
            Timber.d(ex);
        }
    }

    public static RegularReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (RegularReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new RegularReflectHelper();
                }
            }
        }
        return sInstance;
    }

    public void openOrderHistoryPage(Context context) {
        if (mBaseRegularReflectHelper != null) {
            mBaseRegularReflectHelper.openOrderHistoryPage(context);
        }
    }

    /**
     * contentID goes to the delegate unchanged.
     */
    public void openBundleDetailPage(Context context, String contentID) {
        if (mBaseRegularReflectHelper != null) {
            mBaseRegularReflectHelper.openBundleDetailPage(context, contentID);
        }
    }

}
