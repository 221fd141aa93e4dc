package com.ixvovo.mmrmbase;

/**
 * The result of a module call: the value, or the failure as the request reported it.
 */
public interface ResultCallback<T> {

    void onResult(T result);

    void onFailure(boolean isNetworkError, String title, String message);
}
