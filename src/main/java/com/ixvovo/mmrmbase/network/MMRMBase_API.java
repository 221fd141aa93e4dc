package com.ixvovo.mmrmbase.network;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.network.MMRMApi;
import com.ixvovo.mmrmnetwork.network.ResponseCodeHandler;
import com.ixvovo.wmaapikit.common.ApiException;

import app.config.AppManager;

/**
 * Base of the platform API clients of the app's modules (terms, config, CMS, stores, member
 * data): the platform's base URL from the current config, and the default result code handling.
 */
public abstract class MMRMBase_API extends MMRMApi {

    /**
     * The platform's answer when the member token it was given is no longer valid.
     */
    public static final String RC_MEMBER_TOKEN_INVALID = "-401.0005";

    protected MMRMBase_API() {
        super(BaseMyApplication.getContext());
    }

    @Override
    protected String getServerUrl() {
        return AppManager.getInstance().getBaseUrl();
    }

    @Override
    protected ResponseCodeHandler getResponseCodeHandler() {
        return MMRMBase_API::defaultMMRMResponseCodeHandler;
    }

    /**
     * "1" passes. An invalid member token ends the platform session (the token is forgotten, so
     * the next login check logs in again) and is reported. Every other code is reported as
     * ApiException(rc, rm).
     */
    public static void defaultMMRMResponseCodeHandler(BaseResponse<?> response) throws Exception {
        if (response.isSuccess()) {
            return;
        }
        if (RC_MEMBER_TOKEN_INVALID.equals(response.getRc())) {
            MemberHelper.clearMemberAccessToken(BaseMyApplication.getContext());
        }
        throw new ApiException(response.getRc(), response.getRm());
    }
}
