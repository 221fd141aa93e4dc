/*
 * Passes CMS list, category and inbox requests from the provider interface to the CMSAPI
 * singleton, wrapping each caller's callback in an ApiObserver built with the context kept by
 * init. init must run first, because every request uses that context. The member inbox request
 * also carries the member access token read through MemberHelper.
 */
package com.ixvovo.mmrmcms.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

/**
 * The CMS module's provider behind /cms/CMSSearchProvider: each search goes to the platform
 * through CMSAPI.
 */
public class CMSSearchProvider implements BaseCMSSearchProvider {

    private Context context;

    @Override
    public void init(Context context) {
        // Uses the application context when available, so the provider does not hold on to an
        // activity.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Override
    public void getCMSSearchListItemInformation(CMSSearchListItemBody.Params params, ApiCallback<CMSSearchListItemResponse> callback) {
        // The caller's params are wrapped in the matching body type, and results arrive on the
        // caller's callback through the observer.
        CMSAPI.getInstance().searchCMSListItem(new CMSSearchListItemBody(params), new ApiObserver<>(context, callback));
    }

    @Override
    public void cmsListCategoryInformation(CMSListCategoryInformationBody.Params params, ApiCallback<CMSListCategoryInformationResponse> callback) {
        CMSAPI.getInstance().listCategoryInformation(new CMSListCategoryInformationBody(params), new ApiObserver<>(context, callback));
    }

    @Override
    public void publicMessageInbox(PublicMessageInboxBody.Params params, ApiCallback<PublicMessageInboxResponse> callback) {
        CMSAPI.getInstance().publicMessageInbox(new PublicMessageInboxBody(params), new ApiObserver<>(context, callback));
    }

    @Override
    public void memberMessageInbox(MemberMessageInboxBody.Params params, ApiCallback<MemberMessageInboxResponse> callback) {
        // Only the member inbox carries a token, read from MemberHelper with the stored context at
        // the time of each request.
        MemberMessageInboxBody body = new MemberMessageInboxBody(params, MemberHelper.getMemberAccessToken(context));
        CMSAPI.getInstance().memberMessageInbox(body, new ApiObserver<>(context, callback));
    }
}
