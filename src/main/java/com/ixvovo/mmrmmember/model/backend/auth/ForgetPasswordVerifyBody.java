package com.ixvovo.mmrmmember.model.backend.auth;

/**
 * The SMS code of a password reset, with the reset's temporary token; answered with the verify id
 * that the reset takes.
 */
public class ForgetPasswordVerifyBody {

    private final Params params = new Params();

    public ForgetPasswordVerifyBody(String tempToken, String verifyCode) {
        params.temp_token = tempToken;
        params.verify_code = verifyCode;
    }

    static class Params {
        String temp_token;
        String verify_code;
    }
}
