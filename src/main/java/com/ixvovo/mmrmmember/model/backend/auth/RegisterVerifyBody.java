package com.ixvovo.mmrmmember.model.backend.auth;

/**
 * The SMS code of a registration, with the member's temporary token.
 */
public class RegisterVerifyBody {

    private final Params params;
    private final String member_access_token;

    public RegisterVerifyBody(Params params, String tempToken) {
        this.params = params;
        this.member_access_token = tempToken;
    }

    public static class Params {
        private String verify_code;

        public void setVerify_code(String verifyCode) {
            this.verify_code = verifyCode;
        }
    }
}
