package com.ixvovo.mmrmconfigapi.helper;

import android.content.Context;

import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.network.cache.APICacheMap;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.Collections;

import configapi.ConfigApi;

/**
 * Single config values (URLs and the like), asked of the platform once and then kept in
 * APICacheMap for an hour.
 */
public class ConfigCacheHelper {

    static final String CACHE_PREFIX = "config:";
    static final long KEEP_MILLIS = 60 * 60 * 1000L;

    private static volatile ConfigCacheHelper instance;

    private ConfigCacheHelper() {
    }

    public static ConfigCacheHelper getInstance() {
        if (instance == null) {
            synchronized (ConfigCacheHelper.class) {
                if (instance == null) {
                    instance = new ConfigCacheHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Reports the key's value on the main thread: at once when cached, else after asking the
     * platform. A key that the platform has no value for fails with the key as message.
     */
    public void loadSingleValue(Context context, String key, ConfigSingleValueCallback callback) {
        String cached = APICacheMap.get(CACHE_PREFIX + key);
        if (cached != null) {
            callback.onDataLoad(cached);
            return;
        }
        BriefConfigBody.Params params = new BriefConfigBody.Params();
        params.setKeys(Collections.singletonList(key));
        ConfigApi.getInstance().requestBriefConfig(new BriefConfigBody(params), new ApiObserver<>(context, new ApiCallback<BriefConfigResponse>() {
            @Override
            public void onRequestSuccess(BriefConfigResponse result) {
                for (KeyValueBean bean : result.getData()) {
                    if (bean.getKey().equals(key)) {
                        APICacheMap.put(CACHE_PREFIX + key, bean.getValue(), KEEP_MILLIS);
                        callback.onDataLoad(bean.getValue());
                        return;
                    }
                }
                callback.onLoadFail(false, "", "No config value for " + key);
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
