/*
 * Turns a CMS book id, with an optional bookmarked page and a style, into navigation through
 * ARouter. Picture books, and bookmarked pages of Simple books, open directly without a request;
 * any other style first fetches the book through requestBook and then chooses between a single
 * page and a page list from how many pages the book has. The protected open methods carry the
 * routing for each style, and a book or page list is passed on as Gson JSON, a single page as its
 * id. A style these methods do not match leads to no navigation.
 */
package com.ixvovo.mmrmcms.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseCMSIdDirectHandler;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.List;

/**
 * The CMS module's book router. "Picture" books open their cover by id; "Simple" and "Standard"
 * books are fetched first and open their only page, or their page list when they have several.
 * An empty style falls back to the book's own type. Apps extend it to send some styles elsewhere.
 */
public class CMSIdDirectHandler extends BaseCMSIdDirectHandler {

    public static final String STYLE_PICTURE = "Picture";
    public static final String STYLE_SIMPLE = "Simple";
    public static final String STYLE_STANDARD = "Standard";

    protected interface BookLoadCallback {
        void onBookLoad(BookBean bookBean);
    }

    @Override
    public void handleBookId(Context context, int bookId, String bookType, CMSIdLoadListener cmsIdLoadListener) {
        // A Picture book needs only its id, since the cover screen fetches the book itself.
        if (TextUtils.equals(bookType, STYLE_PICTURE)) {
            openPictureCover(context, bookId, null);
            return;
        }
        // An empty style is resolved later inside openBook, from the type of the fetched book.
        requestBook(context, bookId, cmsIdLoadListener, bookBean -> openBook(context, bookBean, bookType));
    }

    @Override
    public void handleBookBookmarkPage(Context context, int bookId, int bookmarkPageId, String bookType, CMSIdLoadListener cmsIdLoadListener) {
        if (TextUtils.equals(bookType, STYLE_PICTURE)) {
            openPictureCover(context, bookId, bookmarkPageId);
            return;
        }
        // A Simple page opens from its id alone, so no book request is made; a null book is
        // allowed here.
        if (TextUtils.equals(bookType, STYLE_SIMPLE)) {
            openSinglePage(context, null, bookmarkPageId, STYLE_SIMPLE);
            return;
        }
        requestBook(context, bookId, cmsIdLoadListener, bookBean -> {
            // The bookmark is checked against every page of every chapter of the fetched book.
            boolean hasPage = Stream.of(getPages(bookBean)).anyMatch(page -> page.getPage_id() == bookmarkPageId);
            if (hasPage) {
                openSinglePage(context, bookBean, bookmarkPageId, resolveType(bookBean, bookType));
            } else {
                // A page that is not (or no longer) in the book: open the book itself.
                openBook(context, bookBean, bookType);
            }
        });
    }

    /**
     * @param bookmarkPageId the page to show after the cover, or null for the cover's first page
     */
    protected void openPictureCover(Context context, int bookId, Integer bookmarkPageId) {
        Postcard postcard = ARouter.getInstance()
                .build(context.getString(R.string.cms_router_picture_style_cms_page_cover))
                .withInt("picture_style_cms_page_cover_book_id", bookId);
        // Without a bookmark the extra is left out, and the cover screen falls back to the book's
        // first page.
        if (bookmarkPageId != null) {
            postcard.withInt("picture_style_cms_page_cover_bookmark_page_id", bookmarkPageId);
        }
        postcard.navigation(context);
    }

    /**
     * A book without pages opens nothing.
     */
    protected void openBook(Context context, BookBean bookBean, String bookType) {
        List<PageBean> pages = getPages(bookBean);
        String type = resolveType(bookBean, bookType);
        // Exactly one page opens that page directly; two or more open the list; zero opens
        // nothing. For example, a Standard book with pages 7 and 9 opens the Standard page list.
        if (pages.size() == 1) {
            openSinglePage(context, bookBean, pages.get(0).getPage_id(), type);
        } else if (pages.size() > 1) {
            openPageList(context, bookBean, type);
        }
    }

    protected void openPageList(Context context, BookBean bookBean, String bookType) {
        // Unrecognised types, including an empty type on a book with none of its own, reach no
        // branch and open nothing.
        if (TextUtils.equals(bookType, STYLE_SIMPLE)) {
            ARouter.getInstance().build(context.getString(R.string.cms_router_simple_style_cms_page_list))
                    .withString("simple_style_cms_page_list_book", new Gson().toJson(bookBean))
                    .navigation(context);
        } else if (TextUtils.equals(bookType, STYLE_STANDARD)) {
            ARouter.getInstance().build(context.getString(R.string.cms_router_standard_style_cms_page_list))
                    .withString("standard_style_cms_page_list_book", new Gson().toJson(bookBean))
                    .navigation(context);
        } else if (TextUtils.equals(bookType, STYLE_PICTURE)) {
            openPictureCover(context, bookBean.getBook_id(), null);
        }
    }

    /**
     * @param bookBean the page's book; a Simple page needs only its id, so it may be null there
     */
    protected void openSinglePage(Context context, BookBean bookBean, int pageId, String bookType) {
        // Standard and Picture branches need a non-null book, so with a null book only the Simple
        // style can navigate.
        if (TextUtils.equals(bookType, STYLE_SIMPLE)) {
            ARouter.getInstance().build(context.getString(R.string.cms_router_simple_style_cms_page))
                    .withInt("simple_style_cms_page_page_id", pageId)
                    .navigation(context);
        } else if (TextUtils.equals(bookType, STYLE_STANDARD) && bookBean != null) {
            ARouter.getInstance().build(context.getString(R.string.cms_router_standard_style_cms_page))
                    .withString("standard_style_cms_page_book", new Gson().toJson(bookBean))
                    .withInt("standard_style_cms_page_page_id", pageId)
                    .navigation(context);
        } else if (TextUtils.equals(bookType, STYLE_PICTURE) && bookBean != null) {
            openPictureCover(context, bookBean.getBook_id(), pageId);
        }
    }

    /**
     * Fetches the book; a failure shows the request failure dialog. The listener's onStartLoad and
     * onFinishLoad bracket the request.
     */
    protected void requestBook(Context context, int bookId, CMSIdLoadListener cmsIdLoadListener, BookLoadCallback callback) {
        CMSBookBody.Params params = new CMSBookBody.Params();
        params.setBook_id(bookId);

        // onStartLoad runs before the request is sent, and its matching onFinishLoad is called
        // from onRequestDone.
        if (cmsIdLoadListener != null) {
            cmsIdLoadListener.onStartLoad();
        }

        CMSAPI.getInstance().cmsBook(new CMSBookBody(params), new ApiObserver<>(context, new ApiCallback<CMSBookResponse>() {
            @Override
            public void onRequestSuccess(CMSBookResponse cmsBookResponse) {
                callback.onBookLoad(cmsBookResponse.getData());
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
                Utility.showRequestFailureDialog(context, isNetworkError, errorMsg);
            }

            @Override
            public void onRequestDone(String requestTag) {
                if (cmsIdLoadListener != null) {
                    cmsIdLoadListener.onFinishLoad();
                }
            }
        }));
    }

    /**
     * Pages of all chapters, in order.
     */
    protected List<PageBean> getPages(BookBean bookBean) {
        // BookBean.getChapters and ChapterBean.getPages return empty lists for null, so this
        // flatten needs no null checks; a book without chapters yields an empty list.
        return Stream.of(bookBean.getChapters()).flatMap(chapterBean -> Stream.of(chapterBean.getPages())).toList();
    }

    private String resolveType(BookBean bookBean, String bookType) {
        // An empty or null style falls back to the book's type, which BookBean turns into "" when
        // it has none.
        return TextUtils.isEmpty(bookType) ? bookBean.getType() : bookType;
    }
}
