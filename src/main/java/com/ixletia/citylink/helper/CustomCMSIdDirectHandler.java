/*
 * Routes a CMS book id to a screen chosen by its book type. Picture and Standard books navigate at
 * once through ARouter with only the id. Any other type first fetches the book from the CMS API,
 * flattens its chapters into one page list, and then opens either a single-page screen or a
 * page-list screen, depending on whether exactly one page exists. The optional listener is told
 * when that request starts and finishes, and request failures show a dialog.
 */
package com.ixletia.citylink.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseCMSIdDirectHandler;
import com.ixvovo.mmrmcms.helper.CMSIdDirectHandler;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

import com.annimon.stream.Stream;

public class CustomCMSIdDirectHandler extends CMSIdDirectHandler {
    private void handleNormalBook(Context context, BookBean bookBean, String bookType) {
        // Simple page lists receive the whole book serialized to JSON with Gson; a type matching
        // neither Simple nor Standard navigates nowhere.
        if (TextUtils.equals(bookType, "Simple")) {
            ARouter.getInstance().build(context.getString(R.string.cms_router_simple_style_cms_page_list))
                    .withString("simple_style_cms_page_list_book", new Gson().toJson(bookBean))
                    .navigation(context);
        }

        if (TextUtils.equals(bookType, "Standard")) {
            ARouter.getInstance().build(context.getString(R.string.cms_router_standard_style_cms_page_list))
                    .withString("standard_style_cms_page_list_book", new Gson().toJson(bookBean))
                    .navigation(context);
        }
    }

    /**
     * For a one-page book, Simple opens the page by its id alone, while Standard also receives the
     * book as JSON; any other type navigates nowhere.
     */
    private void handleSinglePageBook(Context context, BookBean bookBean, int pageId, String bookType) {
        if (TextUtils.equals(bookType, "Simple")) {
            ARouter.getInstance().build(context.getString(R.string.cms_router_simple_style_cms_page))
                    .withInt("simple_style_cms_page_page_id", pageId)
                    .navigation(context);
        }

        if (TextUtils.equals(bookType, "Standard")) {
            ARouter.getInstance().build(context.getString(R.string.cms_router_standard_style_cms_page))
                    .withString("standard_style_cms_page_book", new Gson().toJson(bookBean))
                    .withInt("standard_style_cms_page_page_id", pageId)
                    .navigation(context);
        }
    }

    private void performCMSBookRequest(Context context,  int bookId, String bookType, BaseCMSIdDirectHandler.CMSIdLoadListener cmsIdLoadListener) {
        CMSBookBody.Params params = new CMSBookBody.Params();
        params.setBook_id(bookId);
        CMSBookBody cmsBookBody = new CMSBookBody(params);

        // onStartLoad fires before the request is sent, and the matching onFinishLoad comes from
        // onRequestDone; both are skipped when no listener is given.
        if (cmsIdLoadListener != null) {
            cmsIdLoadListener.onStartLoad();
        }

        CMSAPI.getInstance().cmsBook(cmsBookBody, new ApiObserver<>(context, new ApiCallback<CMSBookResponse>() {
            @Override
            public void onRequestSuccess(CMSBookResponse cmsBookResponse) {
                BookBean bookBean = cmsBookResponse.getData();
                // A book with no chapters opens no screen; only the loading callbacks run.
                if (bookBean.getChapters().isEmpty() == false) {
                    // Pages from every chapter are joined in order: chapters holding [7] and []
                    // give one page, 7, while chapters holding [7] and [8] give two pages.
                    List<PageBean> pageBeanList = Stream.of(bookBean.getChapters())
                            .flatMap(chapterBean -> Stream.of(chapterBean.getPages())).toList();
                    // Exactly one page across all chapters, such as page id 7, jumps straight to
                    // that page; any other count, including zero pages in non-empty chapters,
                    // opens the book's page list.
                    if (pageBeanList.size() == 1) {
                        int pageId = pageBeanList.get(0).getPage_id();
                        handleSinglePageBook(context, bookBean, pageId, bookType);
                    } else {
                        handleNormalBook(context, bookBean, bookType);
                    }
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
                // Failures only show a dialog; the load listener gets no failure callback of its
                // own.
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

    @Override
    public void handleBookId(Context context, int bookId, String bookType, BaseCMSIdDirectHandler.CMSIdLoadListener cmsIdLoadListener) {
        // bookType must not be null, because switching on a null String throws
        // NullPointerException.
        switch (bookType) {
            case "Picture": {
                ARouter.getInstance().build(context.getString(R.string.cms_router_picture_style_cms_page_cover))
                        .withInt("picture_style_cms_page_cover_book_id", bookId)
                        .navigation(context);
                break;
            }

            // Standard books skip the CMS request here and open the news detail route, with the id
            // stored under CustomBundleKey.CMS_BOOK_ID.
            case "Standard": {
                ARouter.getInstance().build(context.getString(R.string.router_news_detail))
                        .withInt(CustomBundleKey.CMS_BOOK_ID, bookId)
                        .navigation(context);
                break;
            }

            // Every other type, Simple included, is resolved by fetching the book first.
            default: {
                performCMSBookRequest(context, bookId, bookType, cmsIdLoadListener);
            }
        }
    }
}
