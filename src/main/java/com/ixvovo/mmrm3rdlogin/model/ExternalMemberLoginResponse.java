/*
 * Wraps the response of an external member login and exposes the platform access token it carries.
 */
package com.ixvovo.mmrm3rdlogin.model;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/**
 * The platform access token of the member that logged in.
 */
public class ExternalMemberLoginResponse extends BaseResponse<ExternalMemberLoginResponse.Data> {

    public String getAccessToken() {
        // Never null: missing response data and a missing token both yield an empty string.
        return getData() == null ? "" : getData().getMember_access_token();
    }

    public static class Data {
        private String member_access_token;

        public String getMember_access_token() {
            return member_access_token == null ? "" : member_access_token;
        }
    }
}
