package com.ixvovo.mmrmbase.model.backend.cms;

/**
 * One page of the member's own inbox, from the offset on; the member is known by the platform token.
 */
public class MemberMessageInboxBody {

    private Params params;
    private String member_access_token;

    public MemberMessageInboxBody(Params params, String memberAccessToken) {
        this.params = params;
        this.member_access_token = memberAccessToken;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private int offset;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
