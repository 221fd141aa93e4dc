/*
 * Runs start-up hooks named in string resources. Each of eighteen resource strings may hold the
 * fully qualified name of a BaseAppCreateObserver subclass. appCreate creates one instance of each
 * named class and calls onAppCreate on it, in resource order.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.ResourceKeys;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import com.annimon.stream.Stream;

public class AppCreateObserveManager {

    public static void appCreate(Context context){

        // Empty strings mark unused slots. They stay in the list here and are filtered out below.
        List<String> observerList = new ArrayList<>();
        observerList.add(context.getString(ResourceKeys.appCreateObserver1));
        observerList.add(context.getString(ResourceKeys.appCreateObserver2));
        observerList.add(context.getString(ResourceKeys.appCreateObserver3));
        observerList.add(context.getString(ResourceKeys.appCreateObserver4));
        observerList.add(context.getString(ResourceKeys.appCreateObserver5));
        observerList.add(context.getString(ResourceKeys.appCreateObserver6));
        observerList.add(context.getString(ResourceKeys.appCreateObserver7));
        observerList.add(context.getString(ResourceKeys.appCreateObserver8));
        observerList.add(context.getString(ResourceKeys.appCreateObserver9));
        observerList.add(context.getString(ResourceKeys.appCreateObserver10));
        observerList.add(context.getString(ResourceKeys.appCreateObserver11));
        observerList.add(context.getString(ResourceKeys.appCreateObserver12));
        observerList.add(context.getString(ResourceKeys.appCreateObserver13));
        observerList.add(context.getString(ResourceKeys.appCreateObserver14));
        observerList.add(context.getString(ResourceKeys.appCreateObserver15));
        observerList.add(context.getString(ResourceKeys.appCreateObserver16));
        observerList.add(context.getString(ResourceKeys.appCreateObserver17));
        observerList.add(context.getString(ResourceKeys.appCreateObserver18));

        // Instantiate each configured observer class by name and notify it
        Stream.of(observerList).filter(observer -> !TextUtils.isEmpty(observer)).forEach(observer -> {
            // Each observer needs a public no-argument constructor. Any exception, such as a
            // missing class, a class that is not a BaseAppCreateObserver or one thrown from
            // onAppCreate, is logged at debug level and skipped. The remaining observers still
            // run.
            try{
                Class observerClass = Class.forName(observer);
                BaseAppCreateObserver appCreateObserver = (BaseAppCreateObserver) observerClass.newInstance();
                appCreateObserver.onAppCreate();
            }catch (Exception e){
                Timber.d(e);
            }
        });
    }
}
