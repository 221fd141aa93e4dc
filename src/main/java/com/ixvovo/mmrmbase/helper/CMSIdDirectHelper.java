package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.ResourceKeys;

import timber.log.Timber;

/**
 * Delegates CMS book ids to the BaseCMSIdDirectHandler whose class name the string
 * ResourceKeys.CMS_ID_DIRECT_HANDLER_CLASS holds. Without a loadable handler nothing is opened.
 */
public class CMSIdDirectHelper {

    private static volatile CMSIdDirectHelper sInstance;
    private BaseCMSIdDirectHandler mHandler;

    private CMSIdDirectHelper() {
    }

    public static CMSIdDirectHelper getInstance() {
        if (sInstance == null) {
            synchronized (CMSIdDirectHelper.class) {
                if (sInstance == null) {
                    sInstance = new CMSIdDirectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Loaded on first use, from the context at hand; a failed load is tried again on the next call.
     */
    private synchronized BaseCMSIdDirectHandler getHandler(Context context) {
        if (mHandler == null) {
            try {
                String className = context.getString(ResourceKeys.CMS_ID_DIRECT_HANDLER_CLASS);
                mHandler = (BaseCMSIdDirectHandler) Class.forName(className).newInstance();
            } catch (Exception e) {
                Timber.d(e);
            }
        }
        return mHandler;
    }

    /**
     * @param style the configured presentation style; null is passed on as "" (the handlers switch
     *              on it, which a null String would break)
     */
    public void handleCMSBookId(Context context, int bookId, String style, BaseCMSIdDirectHandler.CMSIdLoadListener cmsIdLoadListener) {
        BaseCMSIdDirectHandler handler = getHandler(context);
        if (handler != null) {
            handler.handleBookId(context, bookId, style == null ? "" : style, cmsIdLoadListener);
        }
    }

    public void handleBookBookmarkPage(Context context, int bookId, int bookmarkPageId, String style, BaseCMSIdDirectHandler.CMSIdLoadListener cmsIdLoadListener) {
        BaseCMSIdDirectHandler handler = getHandler(context);
        if (handler != null) {
            handler.handleBookBookmarkPage(context, bookId, bookmarkPageId, style == null ? "" : style, cmsIdLoadListener);
        }
    }
}
