package com.ixvovo.mmrmconfigapi.helper;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Config values by key, with the app-version keys read out.
 */
public class CopywritingData {

    public static final String KEY_LATEST_VERSION = "android_app_latest_version";
    public static final String KEY_DOWNLOAD_URL = "android_app_url";

    private final Map<String, String> copywritingMap = new HashMap<>();

    public CopywritingData(List<KeyValueBean> values) {
        if (values != null) {
            for (KeyValueBean bean : values) {
                copywritingMap.put(bean.getKey(), bean.getValue());
            }
        }
    }

    public CopywritingData(Map<String, String> values) {
        if (values != null) {
            copywritingMap.putAll(values);
        }
    }

    /**
     * The values by key; a key that the server does not know is absent.
     */
    public Map<String, String> getCopywritingMap() {
        return copywritingMap;
    }

    /**
     * The latest app version that the server announces, or null.
     */
    public String getLatestVersion() {
        return copywritingMap.get(KEY_LATEST_VERSION);
    }

    /**
     * Where to get the latest app version, or null.
     */
    public String getDownloadUrl() {
        return copywritingMap.get(KEY_DOWNLOAD_URL);
    }
}
