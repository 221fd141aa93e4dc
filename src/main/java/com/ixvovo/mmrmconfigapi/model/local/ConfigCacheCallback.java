package com.ixvovo.mmrmconfigapi.model.local;

import com.ixvovo.mmrmconfigapi.helper.CopywritingData;

/**
 * The values of a set of copywriting keys, or why they could not be had.
 */
public interface ConfigCacheCallback {

    void onDataLoad(CopywritingData copywritingData);

    void onLoadFail(boolean isNetworkError, String code, String message);
}
