/*
 * Base for responses whose result code and message sit in a nested rcrm object next to a typed
 * results payload. Subclasses override getData to expose their payload.
 */
package com.ixletia.citylink.model.backend;

public class BackendRcRmResponse<T> {
    private ResponseCode rcrm;
    public T results;

    public String getRC() {
        // rcrm must be present before getRC, getRM or isSuccessRC is called, because each reads
        // through it.
        return rcrm.RC;
    }

    public String getRM() {
        return rcrm.RM;
    }

    public boolean isSuccessRC() {
        // Exact text match: "1" succeeds, while "01" or " 1" do not.
        return getRC().equals("1");
    }


    public boolean isErrorResponse() {
        // The base getData returns null, so only a subclass that overrides it can be reported as
        // not an error.
        if (results == null || getData() == null) {
            return true;
        }
        return false;
    }

    protected class ResponseCode {

        private String RC;
        private String RM;

        public ResponseCode() {}
    }

    public Object getData() {
        return null;
    }

    public boolean isEmpty() {
        return false;
    }
}
