/*
 * Abstract login checks. loginCheck and thirdPartyLoginCheck return a boolean at once, the second
 * taking LoginCheckData, while loginCheckWithThirdPartyCheck reports through a listener.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import util.WebCallback;

import com.ixvovo.mmrmbase.model.local.LoginCheckData;

public abstract class BaseLoginCheckerReflectHandler {

    public abstract boolean loginCheck(Context context);

    public abstract boolean thirdPartyLoginCheck(Context context, LoginCheckData loginCheckData);

    public abstract void loginCheckWithThirdPartyCheck(Context context, LoginCheckerThirdPartyLoginListener loginCheckerThirdPartyLoginListener);

    /**
     * Extends WebCallback and redeclares onStart and onFinish, adding success and failure
     * callbacks.
     */
    public interface LoginCheckerThirdPartyLoginListener extends WebCallback {
        void onSuccess();

        void onFailure(boolean isNetworkError, String code, String message);

        @Override
        void onFinish();

        @Override
        void onStart();
    }
}
