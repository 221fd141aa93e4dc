package com.ixvovo.mmrmtermapi.model;

import java.util.List;

/**
 * Asks for the current terms of the given types.
 */
public class BriefTermBody {

    private Params params;

    public BriefTermBody(Params params) {
        this.params = params;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private List<String> type;

        public List<String> getType() {
            return type;
        }

        public void setType(List<String> type) {
            this.type = type;
        }
    }
}
