package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.wmaapikit.network.ApiCallback;

import java.util.List;
import java.util.Map;

/**
 * The brand module's lookups, found by the route /brand/BrandInfoProvider.
 */
public interface BaseBrandInfoProvider extends IProvider {

    /**
     * The ids of all brands; onRequestDone gets the callback's class name.
     */
    void searchBrand(ApiCallback<SearchBrandResponse> callback);

    /**
     * The brands' information by brand id, from the provider's cache when it holds every id.
     */
    void getBrandInformation(List<Integer> brandIds, BrandInfoCallback callback);

    /**
     * As above; forceUpdate asks the platform even when the cache holds every id.
     */
    void getBrandInformation(List<Integer> brandIds, boolean forceUpdate, BrandInfoCallback callback);

    /**
     * Gets the brands found, keyed by brand id; empty when the request failed.
     */
    interface BrandInfoCallback {
        void onBrandInfoLoaded(Map<Integer, BrandInformationBean> brandInfoMap);
    }
}
