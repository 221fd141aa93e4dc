package com.ixvovo.wmaapikit.network;

/**
 * The screen's side of one request. Every request ends with onRequestDone, after either
 * onRequestSuccess or onRequestFailure, and its argument is this callback's class name
 * (callback.getClass().getName()), which screens match against their pending requests.
 */
public interface ApiCallback<T> {

    void onRequestSuccess(T result);

    /**
     * @param isNetworkError true when the server could not be reached or answered with an HTTP
     *                       error, false when it answered with a result code other than success
     * @param code           the result code (or HTTP status) of the failure
     * @param message        the server's message, or the transport error's message
     */
    void onRequestFailure(boolean isNetworkError, String code, String message);

    void onRequestDone(String tag);
}
