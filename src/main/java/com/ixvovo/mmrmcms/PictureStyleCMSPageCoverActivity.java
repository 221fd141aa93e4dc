/*
 * Shows the cover of a CMS book in two requests: loadBook fetches the book to set the title and
 * choose a page id, then loadCoverPage fetches that page, and showCover draws its picture and
 * title. The shared Callback base turns any failure into the failure dialog plus the error state,
 * and it closes the progress dialog when a request is done. A tap on the error view runs loadBook
 * again, so the whole sequence restarts from the book.
 */
package com.ixvovo.mmrmcms;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmcms.model.backend.ChapterBean;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

/**
 * The cover of a picture-style CMS book (extra picture_style_cms_page_cover_book_id): the book's
 * title and the picture of its cover page, which is the bookmarked page
 * (picture_style_cms_page_cover_bookmark_page_id) when given, else the first page.
 */
public abstract class PictureStyleCMSPageCoverActivity extends BaseActivity {

    protected int bookId;
    /**
     * Page ids are compared against -1 when no bookmark extra is present, so no page matches and
     * the first page is used.
     */
    protected int bookmarkPageId = -1;
    protected BookBean book;
    protected PageBean coverPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt returns 0 when the book id extra is absent, so the request then asks for book
            // 0.
            bookId = getIntent().getExtras().getInt("picture_style_cms_page_cover_book_id");
            bookmarkPageId = getIntent().getExtras().getInt("picture_style_cms_page_cover_bookmark_page_id", -1);
        }
        // Retrying from the error view starts over with the book, not only with the page that
        // failed.
        setOnErrorViewClickListener(v -> loadBook());
        loadBook();
    }

    protected void loadBook() {
        CMSBookBody.Params params = new CMSBookBody.Params();
        params.setBook_id(bookId);
        showProgressDialog();
        CMSAPI.getInstance().cmsBook(new CMSBookBody(params), new ApiObserver<>(mContext, new Callback<CMSBookResponse>() {
            @Override
            public void onRequestSuccess(CMSBookResponse response) {
                setErrorStatus(false);
                book = response.getData();
                setNavTitleText(book.getTitle());
                Integer pageId = null;
                for (ChapterBean chapter : book.getChapters()) {
                    for (PageBean page : chapter.getPages()) {
                        // The first page found becomes the default, and a page whose id equals the
                        // bookmark replaces it; no later page can displace that match. For
                        // example, with pages 10, 11 and 12 and bookmark 11, pageId goes 10 and
                        // then 11; with bookmark -1 it stays 10.
                        if (pageId == null || page.getPage_id() == bookmarkPageId) {
                            pageId = page.getPage_id();
                        }
                    }
                }
                // A book with no pages in any chapter shows the empty state and makes no page
                // request.
                setEmptyStatus(pageId == null);
                if (pageId != null) {
                    loadCoverPage(pageId);
                }
            }
        }));
    }

    protected void loadCoverPage(int pageId) {
        CMSBookPageBody.Params params = new CMSBookPageBody.Params();
        params.setPage_id(pageId);
        // A second progress dialog covers the page request; the onRequestDone of this request's
        // Callback dismisses it.
        showProgressDialog();
        CMSAPI.getInstance().cmsBookPage(new CMSBookPageBody(params), new ApiObserver<>(mContext, new Callback<CMSBookPageResponse>() {
            @Override
            public void onRequestSuccess(CMSBookPageResponse response) {
                coverPage = response.getData();
                showCover();
            }
        }));
    }

    protected void showCover() {
        ViewGroup container = findViewById(R.id.formView);
        // Clearing first keeps a reload from stacking a second image and title under the first.
        container.removeAllViews();
        ImageView image = new ImageView(mContext);
        image.setAdjustViewBounds(true);
        container.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (coverPage.getFeature_image() != null) {
            ImageHelper.loadImage(mContext, image, coverPage.getFeature_image().getUrl());
        }
        TextView title = new TextView(mContext);
        title.setText(coverPage.getTitle());
        container.addView(title);
    }

    /**
     * Base for both requests here: subclasses implement only onRequestSuccess, while failure and
     * completion are handled the same way for the book and the page.
     */
    private abstract class Callback<T> implements ApiCallback<T> {
        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    }
}
