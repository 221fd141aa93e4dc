package com.ixvovo.mmrmconfigapi.helper;

import android.content.Context;

import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.network.cache.APICacheMap;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import configapi.ConfigApi;

/**
 * Copywriting texts (form headers, footers ...) by config key, asked of the platform for the keys
 * not yet cached and kept in APICacheMap like the single values.
 */
public class CopywritingCacheHelper {

    private static volatile CopywritingCacheHelper instance;

    private CopywritingCacheHelper() {
    }

    public static CopywritingCacheHelper getInstance() {
        if (instance == null) {
            synchronized (CopywritingCacheHelper.class) {
                if (instance == null) {
                    instance = new CopywritingCacheHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Reports the texts of the keys on the main thread: at once when all are cached (or there are
     * none), else after asking the platform for the others. Keys that the platform does not know
     * are absent from the result.
     */
    public void loadCopywriting(Context context, List<String> keys, ConfigCacheCallback callback) {
        Map<String, String> values = new HashMap<>();
        List<String> missing = new ArrayList<>();
        for (String key : keys) {
            String cached = APICacheMap.get(ConfigCacheHelper.CACHE_PREFIX + key);
            if (cached != null) {
                values.put(key, cached);
            } else if (!missing.contains(key)) {
                missing.add(key);
            }
        }
        if (missing.isEmpty()) {
            callback.onDataLoad(new CopywritingData(values));
            return;
        }
        BriefConfigBody.Params params = new BriefConfigBody.Params();
        params.setKeys(missing);
        ConfigApi.getInstance().requestBriefConfig(new BriefConfigBody(params), new ApiObserver<>(context, new ApiCallback<BriefConfigResponse>() {
            @Override
            public void onRequestSuccess(BriefConfigResponse result) {
                for (KeyValueBean bean : result.getData()) {
                    APICacheMap.put(ConfigCacheHelper.CACHE_PREFIX + bean.getKey(), bean.getValue(), ConfigCacheHelper.KEEP_MILLIS);
                    values.put(bean.getKey(), bean.getValue());
                }
                callback.onDataLoad(new CopywritingData(values));
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                callback.onLoadFail(isNetworkError, code, message);
            }

            @Override
            public void onRequestDone(String tag) {
            }
        }));
    }
}
