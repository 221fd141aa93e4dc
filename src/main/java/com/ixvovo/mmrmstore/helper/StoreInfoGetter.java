package com.ixvovo.mmrmstore.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import api.ApiManager;

/**
 * Runs store searches on the platform and reports them to its StoreInfoGetterCallback.
 */
public class StoreInfoGetter {

    private final Context context;
    private StoreInfoGetterCallback callback;

    public StoreInfoGetter(Context context) {
        this.context = context;
    }

    public void setStoreInfoGetterCallback(StoreInfoGetterCallback callback) {
        this.callback = callback;
    }

    /**
     * The stores matching params; searchType "all" (the only one this app uses) lists them all.
     */
    public void searchStore(SearchStoreBody.Params params, String searchType) {
        callback.onStartLoad();
        ApiManager.getInstance().searchStore(new SearchStoreBody(params), new ApiObserver<>(context, new ApiCallback<SearchStoreResponse>() {
            @Override
            public void onRequestSuccess(SearchStoreResponse response) {
                callback.onRequestSuccess(response.getData());
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                callback.onRequestFailure(isNetworkError, message);
            }

            @Override
            public void onRequestDone(String tag) {
                callback.onFinishLoad();
            }
        }));
    }
}
