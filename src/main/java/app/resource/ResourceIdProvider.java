package app.resource;

import app.config.AppManager;

/**
 * Base of the providers that hand out string resource ids by key, with the config's resource
 * prefix applied.
 */
public class ResourceIdProvider {

    /**
     * The id of the string resource named by the key, 0 when there is none.
     */
    protected Integer getResourceId(String key) {
        return AppManager.getInstance().getStringId(key);
    }
}
