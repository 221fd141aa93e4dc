/*
 * Declares the push module's hooks: registering the notification channel, registering and
 * deregistering the push token, building the Intent that a Firebase RemoteMessage opens, and
 * listing the BasePushMessageHandler objects that messages can be given to.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;

import java.util.List;

/**
 * The push module, implemented by the class that ResourceKeys.PUSH_MODULE_REFLECT_CLASS names.
 */
public abstract class BasePushModuleReflectHandler {

    public abstract void registerChannel(Context context);

    public abstract void registerPushToken(Context context);

    public abstract void deregisterPushToken(Context context);

    public abstract Intent getMMRMNotificationIntent(Context context, RemoteMessage remoteMessage);

    public abstract List<BasePushMessageHandler> getPushMessageHandler();
}
