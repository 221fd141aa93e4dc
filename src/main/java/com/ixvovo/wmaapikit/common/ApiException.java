package com.ixvovo.wmaapikit.common;

/**
 * A response whose result code is not a success. ApiObserver hands its code and message to
 * ApiCallback.onRequestFailure(false, code, message).
 */
public class ApiException extends Exception {

    private final String code;
    private final String displayMessage;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
        this.displayMessage = message;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getDisplayMessage() {
        return displayMessage == null ? "" : displayMessage;
    }
}
