/*
 * Maps each CMS call to a Retrofit POST endpoint and hands the resulting Observable to
 * subscribeRequest together with the caller's ApiObserver, which receives the result. A single
 * shared instance builds the Service proxy once, from the base class's retrofitBuilder, and every
 * public method reuses that proxy. Callers only build the request body and the observer; all the
 * request plumbing comes from the base class.
 */
package com.ixvovo.mmrmcms.network;

import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmcms.model.backend.CMSBookBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The platform's CMS endpoints: list item search, list categories, books and pages, and the
 * public and member message inboxes.
 */
public class CMSAPI extends MMRMBase_API {

    /**
     * volatile so that a thread reading a non-null instance also sees the service field set in the
     * constructor.
     */
    private static volatile CMSAPI instance;

    private final Service service;

    private CMSAPI() {
        // Retrofit creates the Service implementation from the annotations on its interface
        // methods.
        service = retrofitBuilder().build().create(Service.class);
    }

    public static CMSAPI getInstance() {
        // Double-checked locking: the unlocked check skips synchronisation once the instance
        // exists, and the locked check stops two threads from each creating one.
        if (instance == null) {
            synchronized (CMSAPI.class) {
                if (instance == null) {
                    instance = new CMSAPI();
                }
            }
        }
        return instance;
    }

    public void searchCMSListItem(CMSSearchListItemBody body, ApiObserver observer) {
        // Each public method has the same shape: it builds the Observable for its endpoint and
        // lets the base class subscribe the observer to it.
        subscribeRequest(service.searchListItem(body), observer);
    }

    public void listCategoryInformation(CMSListCategoryInformationBody body, ApiObserver observer) {
        subscribeRequest(service.listCategoryInformation(body), observer);
    }

    public void cmsBook(CMSBookBody body, ApiObserver observer) {
        subscribeRequest(service.book(body), observer);
    }

    public void cmsBookPage(CMSBookPageBody body, ApiObserver observer) {
        subscribeRequest(service.bookPage(body), observer);
    }

    public void publicMessageInbox(PublicMessageInboxBody body, ApiObserver observer) {
        subscribeRequest(service.publicMessageInbox(body), observer);
    }

    public void memberMessageInbox(MemberMessageInboxBody body, ApiObserver observer) {
        subscribeRequest(service.memberMessageInbox(body), observer);
    }

    /**
     * Each path is relative and is resolved against the base URL that retrofitBuilder sets; each
     * body is serialised into the POST request.
     */
    private interface Service {
        @POST("cms/search_list_item")
        Observable<CMSSearchListItemResponse> searchListItem(@Body CMSSearchListItemBody body);

        @POST("cms/list_category_information")
        Observable<CMSListCategoryInformationResponse> listCategoryInformation(@Body CMSListCategoryInformationBody body);

        @POST("cms/book")
        Observable<CMSBookResponse> book(@Body CMSBookBody body);

        @POST("cms/book_page")
        Observable<CMSBookPageResponse> bookPage(@Body CMSBookPageBody body);

        @POST("cms/public_message_inbox")
        Observable<PublicMessageInboxResponse> publicMessageInbox(@Body PublicMessageInboxBody body);

        @POST("cms/member_message_inbox")
        Observable<MemberMessageInboxResponse> memberMessageInbox(@Body MemberMessageInboxBody body);
    }
}
