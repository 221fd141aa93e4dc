package com.ixvovo.mmrmbase.model;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Handles the received push messages of one kind.
 */
public abstract class BasePushMessageHandler {

    public abstract boolean handleMessage(Context context, RemoteMessage remoteMessage);
}
