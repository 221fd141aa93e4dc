package com.ixvovo.mmrmmember.model.backend.auth;

/**
 * A new password for a reset begun by SMS or security question (its temporary token).
 */
public class ResetPasswordBody {

    private final Params params = new Params();

    public ResetPasswordBody(String tempToken, String newPassword) {
        params.temp_token = tempToken;
        params.new_password = newPassword;
    }

    static class Params {
        String temp_token;
        String new_password;
    }
}
