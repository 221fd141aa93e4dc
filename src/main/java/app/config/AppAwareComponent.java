/*
 * Gives subclasses the application Context and resource prefix, both read from the AppManager
 * singleton.
 */
package app.config;

import android.content.Context;

public abstract class AppAwareComponent {
    protected Context getContext() {
        return AppManager.getInstance().getAppContext();
    }

    protected String getResourcePrefix() {
        return AppManager.getInstance().getResourcePrefix();
    }
}
