package com.ixvovo.mmrmbase.helper;

/**
 * A module's start-up work, run once when the app is created (ResourceKeys.appCreateObserver1..18).
 */
public abstract class BaseAppCreateObserver {

    public abstract void onAppCreate();
}
