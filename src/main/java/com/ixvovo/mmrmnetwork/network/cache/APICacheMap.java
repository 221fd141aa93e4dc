package com.ixvovo.mmrmnetwork.network.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of API results by key, each kept for a given time. The splash clears it, so
 * every start asks the server again.
 */
public class APICacheMap {

    private static final Map<String, Entry> CACHE = new HashMap<>();

    private APICacheMap() {
    }

    public static synchronized void put(String key, Object value, long keepMillis) {
        CACHE.put(key, new Entry(value, System.currentTimeMillis() + keepMillis));
    }

    /**
     * The cached value, or null when there is none or it has expired.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key) {
        Entry entry = CACHE.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt < System.currentTimeMillis()) {
            CACHE.remove(key);
            return null;
        }
        return (T) entry.value;
    }

    public static synchronized void remove(String key) {
        CACHE.remove(key);
    }

    public static synchronized void clearAllCache() {
        CACHE.clear();
    }

    private static final class Entry {
        final Object value;
        final long expiresAt;

        Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}
