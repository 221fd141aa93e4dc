/*
 * Serves brand search and brand information to callers that only know the provider interface,
 * sending requests through ApiManager wrapped in ApiObserver with the context stored by init.
 * Brand information is cached per brand id, so a repeat request for ids already seen is answered
 * at once from memory without a call to the platform. init must run before any request, because
 * every observer is built with that context.
 */
package com.ixvovo.mmrmbrand.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationResponse;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import api.ApiManager;

/**
 * The brand module's provider behind /brand/BrandInfoProvider: asks the platform through
 * ApiManager and keeps the brand information it got.
 */
public class BrandInfoProvider implements BaseBrandInfoProvider {

    /**
     * Brand id to its latest bean; entries are added or replaced on each successful fetch and are
     * never removed.
     */
    private final Map<Integer, BrandInformationBean> cache = new HashMap<>();
    private Context context;

    @Override
    public void init(Context context) {
        // Keeps the application context when there is one, so the provider does not hold on to an
        // activity; otherwise it keeps the context it was given.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Override
    public void searchBrand(ApiCallback<SearchBrandResponse> callback) {
        ApiManager.getInstance().searchBrand(new ApiObserver<>(context, callback));
    }

    @Override
    public void getBrandInformation(List<Integer> brandIds, BrandInfoCallback callback) {
        getBrandInformation(brandIds, false, callback);
    }

    @Override
    public void getBrandInformation(List<Integer> brandIds, boolean forceUpdate, BrandInfoCallback callback) {
        // The cache answers only when every requested id is present. An empty list always passes
        // containsAll, so it returns an empty map without a request.
        if (!forceUpdate && cache.keySet().containsAll(brandIds)) {
            callback.onBrandInfoLoaded(cached(brandIds));
            return;
        }
        // On a cache miss all requested ids are fetched again, not only the missing ones. For
        // example, with 1 and 2 cached, a request for [2, 1, 3] asks for all three.
        ApiManager.getInstance().brandInformation(new BrandInformationBody(new BrandInformationBody.Params(brandIds)),
                new ApiObserver<>(context, new ApiCallback<BrandInformationResponse>() {
                    @Override
                    public void onRequestSuccess(BrandInformationResponse response) {
                        for (BrandInformationBean bean : response.getData()) {
                            cache.put(bean.getBrand_id(), bean);
                        }
                        // Built from the cache, not from the response, so ids the platform did not
                        // return but that were cached before still appear in the result.
                        callback.onBrandInfoLoaded(cached(brandIds));
                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkError, String code, String message) {
                        // A failed request reports an empty map and leaves the cache as it was.
                        callback.onBrandInfoLoaded(new HashMap<>());
                    }

                    @Override
                    public void onRequestDone(String tag) {
                    }
                }));
    }

    /**
     * Returns a map in the order of brandIds that holds only the ids present in the cache; a
     * duplicate id gives a single entry.
     */
    private Map<Integer, BrandInformationBean> cached(List<Integer> brandIds) {
        Map<Integer, BrandInformationBean> map = new LinkedHashMap<>();
        for (Integer id : brandIds) {
            if (cache.containsKey(id)) {
                map.put(id, cache.get(id));
            }
        }
        return map;
    }
}
