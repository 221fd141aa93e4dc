package com.ixvovo.mmrmconfigapi.model.local;

/**
 * The value of one config key, or why it could not be had.
 */
public interface ConfigSingleValueCallback {

    void onDataLoad(String value);

    void onLoadFail(boolean isNetworkError, String code, String message);
}
