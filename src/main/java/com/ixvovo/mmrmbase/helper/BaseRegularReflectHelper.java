package com.ixvovo.mmrmbase.helper;

import android.content.Context;

/**
 * The regular-order module's pages, implemented by the class that ResourceKeys.REGULAR_REFLECT_CLASS names.
 */
public abstract class BaseRegularReflectHelper {

    public abstract void openOrderHistoryPage(Context context);

    public abstract void openBundleDetailPage(Context context, String contentId);
}
