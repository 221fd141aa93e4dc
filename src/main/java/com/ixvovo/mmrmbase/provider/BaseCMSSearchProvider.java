package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.wmaapikit.network.ApiCallback;

/**
 * The CMS module's searches, found by the route /cms/CMSSearchProvider (the string provider_cms).
 * Each reports to its callback on the main thread; onRequestDone gets the callback's class name.
 */
public interface BaseCMSSearchProvider extends IProvider {

    void getCMSSearchListItemInformation(CMSSearchListItemBody.Params params, ApiCallback<CMSSearchListItemResponse> callback);

    void cmsListCategoryInformation(CMSListCategoryInformationBody.Params params, ApiCallback<CMSListCategoryInformationResponse> callback);

    void publicMessageInbox(PublicMessageInboxBody.Params params, ApiCallback<PublicMessageInboxResponse> callback);

    /**
     * The logged-in member's inbox; the platform token is taken from MemberHelper.
     */
    void memberMessageInbox(MemberMessageInboxBody.Params params, ApiCallback<MemberMessageInboxResponse> callback);
}
