package com.ixvovo.mmrmbase.model;

import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import java.util.List;

/**
 * Hears one store search: onStartLoad, then success or failure, then onFinishLoad.
 */
public interface StoreInfoGetterCallback {

    void onStartLoad();

    void onFinishLoad();

    void onRequestSuccess(List<StoreInformationBean> storeList);

    void onRequestFailure(boolean isNetworkError, String errorMessage);
}
