package com.ixvovo.mmrmmember.model.backend.auth;

/**
 * Asks for a new registration SMS code.
 */
public class ResendRegisterVerifyBody {

    private final String member_access_token;

    public ResendRegisterVerifyBody(String tempToken) {
        this.member_access_token = tempToken;
    }
}
