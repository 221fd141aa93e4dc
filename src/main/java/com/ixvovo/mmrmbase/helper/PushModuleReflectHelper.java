/*
 * Forwards push-notification work to a delegate created by reflection from a class name in a
 * string resource: channel registration, registering and deregistering the push token, building an
 * Intent for a Firebase RemoteMessage, and listing message handlers. The delegate is made once,
 * when getInstance first builds the instance. If that fails, the delegate stays null, the void
 * methods do nothing and the two getters return null.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;

import java.util.Collections;
import java.util.List;

public class PushModuleReflectHelper {

    private static volatile PushModuleReflectHelper sInstance;
    /**
     * Set only by the constructor; null means the delegate class could not be loaded or cast.
     */
    private BasePushModuleReflectHandler mBaseReflectHandler;

    private PushModuleReflectHelper() {
        try {
            String clazz = BaseMyApplication.getContext().getString(ResourceKeys.PUSH_MODULE_REFLECT_CLASS);
            Class<?> reflectHandlerCls = Class.forName(clazz);
            mBaseReflectHandler = (BasePushModuleReflectHandler) reflectHandlerCls.newInstance();
        } catch (Exception ex) {}
    }

    public static PushModuleReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (PushModuleReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new PushModuleReflectHelper();
                }
            }
        }
        return sInstance;
    }

    public void registerChannel(Context context) {
        if (mBaseReflectHandler != null) {
            mBaseReflectHandler.registerChannel(context);
        }
    }

    public void registerPushToken(Context context) {
        if (mBaseReflectHandler != null) {
            mBaseReflectHandler.registerPushToken(context);
        }
    }

    public void deregisterPushToken(Context context) {
        if (mBaseReflectHandler != null) {
            mBaseReflectHandler.deregisterPushToken(context);
        }
    }

    /**
     * Returns null without a delegate, so callers must handle a missing Intent.
     */
    public Intent getMMRMNotificationIntent(Context context, RemoteMessage remoteMessage) {
        if (mBaseReflectHandler != null) {
            return mBaseReflectHandler.getMMRMNotificationIntent(context, remoteMessage);
        } else {
            return null;
        }
    }

    /**
     * Three outcomes: null when no delegate was loaded, an empty immutable list when the delegate
     * returns null, otherwise the delegate's list. On that last path the delegate's method is
     * called twice.
     */
    public List<BasePushMessageHandler> getPushMessageHandler() {
        List<BasePushMessageHandler> result = null;
        if (mBaseReflectHandler != null) {
            if (mBaseReflectHandler.getPushMessageHandler() != null) {
                result = mBaseReflectHandler.getPushMessageHandler();
            } else {
                result = Collections.emptyList();
            }
        }
        return result;
    }
}
