package com.ixvovo.mmrmbase.helper;

import android.content.Context;

/**
 * The subscription module's pages, implemented by the class that ResourceKeys.subscriptionHelperClass names.
 */
public abstract class BaseSubscriptionReflectHelper {

    public abstract void openMySubscriptionPage(Context context, String tab);

    public abstract void openSubscriptionPage(Context context);
}
