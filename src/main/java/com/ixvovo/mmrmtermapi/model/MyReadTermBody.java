package com.ixvovo.mmrmtermapi.model;

import java.util.List;

/**
 * Asks which terms of the given types the member (known by the platform token) has read.
 */
public class MyReadTermBody {

    private Params params;
    private String member_access_token;

    public MyReadTermBody(Params params, String memberAccessToken) {
        this.params = params;
        this.member_access_token = memberAccessToken;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private List<String> type;

        public Params(List<String> type) {
            this.type = type;
        }

        public List<String> getType() {
            return type;
        }
    }
}
