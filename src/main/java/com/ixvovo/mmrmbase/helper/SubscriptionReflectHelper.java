/*
 * Forwards subscription page requests to an implementation class whose name is a string resource;
 * a lazily built singleton creates it by reflection. When the class cannot be loaded, created or
 * cast, the failure is logged and every open call becomes a no-op.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.ResourceKeys;

import timber.log.Timber;

public class SubscriptionReflectHelper {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SubscriptionReflectHelper sInstance;

    private BaseSubscriptionReflectHelper mBaseSubscriptionReflectHelper;

    private SubscriptionReflectHelper() {
        try {
            // Runs once per process, since only getInstance constructs this class. Any exception,
            // such as a missing class or a wrong type, leaves the implementation null.
            mBaseSubscriptionReflectHelper = (BaseSubscriptionReflectHelper) Class.forName(BaseMyApplication.getContext().getString(ResourceKeys.subscriptionHelperClass)).newInstance();
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    public static SubscriptionReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (SubscriptionReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new SubscriptionReflectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Same as the two-argument form, called with an empty tab string.
     */
    public void openMySubscriptionPage(Context context) {
        if (mBaseSubscriptionReflectHelper != null) {
            mBaseSubscriptionReflectHelper.openMySubscriptionPage(context, "");
        }
    }

    public void openMySubscriptionPage(Context context, String tabStr) {
        if (mBaseSubscriptionReflectHelper != null) {
            mBaseSubscriptionReflectHelper.openMySubscriptionPage(context, tabStr);
        }
    }

    public void openSubscriptionPage(Context context) {
        if (mBaseSubscriptionReflectHelper != null) {
            mBaseSubscriptionReflectHelper.openSubscriptionPage(context);
        }
    }
}
