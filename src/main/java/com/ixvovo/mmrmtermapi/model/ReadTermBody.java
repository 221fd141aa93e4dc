package com.ixvovo.mmrmtermapi.model;

import java.util.List;

/**
 * Records that the member (known by the platform token) has read and agreed to the given terms.
 */
public class ReadTermBody {

    private Params params;
    private String member_access_token;

    public ReadTermBody(Params params, String memberAccessToken) {
        this.params = params;
        this.member_access_token = memberAccessToken;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private List<Integer> term_ids;

        public Params(List<Integer> termIds) {
            this.term_ids = termIds;
        }

        public List<Integer> getTerm_ids() {
            return term_ids;
        }
    }
}
