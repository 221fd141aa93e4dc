/*
 * Request body for the brief config call: a Params holding the list of config keys whose values
 * are wanted.
 */
package com.ixvovo.mmrmconfigapi.model.backend;

import java.util.List;

/**
 * Asks for the values of the given config keys.
 */
public class BriefConfigBody {

    private Params params;

    public BriefConfigBody(Params params) {
        this.params = params;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private List<String> keys;

        public List<String> getKeys() {
            return keys;
        }

        /**
         * The cache helpers set either a single key or only the keys not yet cached.
         */
        public void setKeys(List<String> keys) {
            this.keys = keys;
        }
    }
}
