package com.ixvovo.mmrmbase;

import livedata.DefaultLiveData;

/**
 * Component that observes a default live data.
 */

public interface DefaultLiveDataObserver {

    /**
     * @param defaultLiveData data that the component observes.
     */
    void observeDefaultLiveData(DefaultLiveData defaultLiveData);
}
