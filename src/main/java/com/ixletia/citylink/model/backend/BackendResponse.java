/*
 * Base response with the result code as a float at top level, the message, and a typed results
 * payload.
 */
package com.ixletia.citylink.model.backend;

public class BackendResponse<T> {
    private float RC;
    private String RM;
    public T results;

    public float getRC() {
        return RC;
    }

    public String getRM() {
        return RM;
    }

    public boolean isSuccessRC() {
        // Cast truncates: 1.0 and 1.9 both count as success, while 0.99 becomes 0 and does not.
        return (int) RC == 1;
    }

    public boolean isErrorResponse() {
        if (results == null || getData() == null) {
            return true;
        }
        return false;
    }

    public Object getData() {
        return null;
    }

    public boolean isEmpty() {
        return false;
    }
}
