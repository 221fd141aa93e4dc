package com.ixvovo.mmrmbase.model.backend.cms;

/**
 * One page of the public inbox, from the offset on.
 */
public class PublicMessageInboxBody {

    private Params params;

    public PublicMessageInboxBody(Params params) {
        this.params = params;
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
