package com.ixvovo.mmrmbase.helper;

import android.content.Context;

/**
 * Opens the screen for a CMS book id. The app's subclass, named by
 * ResourceKeys.CMS_ID_DIRECT_HANDLER_CLASS, is loaded by CMSIdDirectHelper.
 */
public abstract class BaseCMSIdDirectHandler {

    /**
     * Brackets any request made before a screen can be opened. Each onStartLoad is followed by
     * exactly one onFinishLoad; a book opened without a request calls neither.
     */
    public interface CMSIdLoadListener {
        void onStartLoad();

        void onFinishLoad();
    }

    /**
     * @param bookType the presentation style ("Picture", "Standard", "Simple" ...), never null
     */
    public abstract void handleBookId(Context context, int bookId, String bookType, CMSIdLoadListener cmsIdLoadListener);

    /**
     * Opens the book at the given page.
     */
    public abstract void handleBookBookmarkPage(Context context, int bookId, int bookmarkPageId, String bookType, CMSIdLoadListener cmsIdLoadListener);
}
