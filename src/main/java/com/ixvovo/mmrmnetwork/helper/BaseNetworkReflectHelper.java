package com.ixvovo.mmrmnetwork.helper;

import android.content.Context;
import android.text.TextUtils;

/**
 * What the app tells the platform API about itself: its app id, the keys that sign request bodies
 * and encrypt parameters, its package, version and the device's UUID. The app supplies a
 * subclass, whose class name it gives to ThirdPartyLogin.init (the string network_reflect); it is
 * loaded by that name.
 */
public abstract class BaseNetworkReflectHelper {

    private static volatile String reflectClassName;
    private static volatile BaseNetworkReflectHelper instance;

    public abstract String getAppId();

    public abstract String getBodyKey();

    public abstract String getParamsKey();

    public abstract String getApplicationID();

    public abstract String getApplicationVersion();

    public abstract String getDeviceUUID();

    /**
     * Sets the class name of the app's helper; a later getInstance loads that class.
     */
    public static synchronized void setReflectClassName(String className) {
        if (!TextUtils.equals(reflectClassName, className)) {
            reflectClassName = className;
            instance = null;
        }
    }

    /**
     * The app's helper. Before setReflectClassName, the class name is read from the app's string
     * resource network_reflect.
     *
     * @throws IllegalStateException when no class name is known or the class cannot be made
     */
    public static BaseNetworkReflectHelper getInstance(Context context) {
        BaseNetworkReflectHelper helper = instance;
        if (helper != null) {
            return helper;
        }
        synchronized (BaseNetworkReflectHelper.class) {
            if (instance == null) {
                String className = reflectClassName;
                if (TextUtils.isEmpty(className) && context != null) {
                    int id = context.getResources().getIdentifier("network_reflect", "string", context.getPackageName());
                    if (id != 0) {
                        className = context.getString(id);
                    }
                }
                if (TextUtils.isEmpty(className)) {
                    throw new IllegalStateException("No network reflect helper class is set");
                }
                try {
                    instance = (BaseNetworkReflectHelper) Class.forName(className).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException | ClassCastException e) {
                    throw new IllegalStateException("Cannot create network reflect helper " + className, e);
                }
            }
            return instance;
        }
    }
}
