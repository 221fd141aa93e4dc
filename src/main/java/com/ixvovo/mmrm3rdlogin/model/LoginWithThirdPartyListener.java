package com.ixvovo.mmrm3rdlogin.model;

/**
 * Follows one platform login: onStart at once, then onSuccess or onFailure, then onFinish.
 */
public interface LoginWithThirdPartyListener {

    void onStart();

    void onFinish();

    void onFailure(boolean isNetworkError, String errorCode, String errorMessage);

    /**
     * @param accessToken the member's platform access token
     */
    void onSuccess(String accessToken);
}
