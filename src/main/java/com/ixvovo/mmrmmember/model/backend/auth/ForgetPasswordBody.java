package com.ixvovo.mmrmmember.model.backend.auth;

/**
 * Begins a password reset by account, security question and answer.
 */
public class ForgetPasswordBody {

    private final Params params;

    public ForgetPasswordBody(Params params) {
        this.params = params;
    }

    public static class Params {
        private final String account;
        private final String security_question;
        private final String answer;

        public Params(String account, String securityQuestion, String answer) {
            this.account = account;
            this.security_question = securityQuestion;
            this.answer = answer;
        }
    }
}
