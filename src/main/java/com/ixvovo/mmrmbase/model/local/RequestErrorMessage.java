/*
 * A failed request: whether the network failed, with a title and a message.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * A failed request, as the failure dialog shows it.
 */
public class RequestErrorMessage {

    private final boolean networkError;
    private final String title;
    private final String message;

    /**
     * The fields are final, so these values cannot change after construction.
     */
    public RequestErrorMessage(boolean networkError, String title, String message) {
        this.networkError = networkError;
        this.title = title;
        this.message = message;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public String getMessage() {
        return message;
    }
}
