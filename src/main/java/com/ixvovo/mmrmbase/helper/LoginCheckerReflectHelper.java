/*
 * Creates one shared instance on first use. That instance reads a class name from the app's string
 * resource and instantiates it as the login-check handler; any failure leaves the handler null.
 * Each check delegates to the handler, and without one answers as not logged in: loginCheck
 * returns false, thirdPartyLoginCheck sends the data's non-login navigation and returns false, and
 * loginCheckWithThirdPartyCheck reports failure to the listener.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;

/**
 * Loads the app's login-check handler by the class name in ResourceKeys.LOGIN_CHECKER_REFLECT_CLASS.
 * Without a handler nobody is logged in.
 */
public class LoginCheckerReflectHelper {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LoginCheckerReflectHelper sInstance;
    private BaseLoginCheckerReflectHandler mHandler;

    private LoginCheckerReflectHelper() {
        try {
            String clazz = BaseMyApplication.getContext().getString(ResourceKeys.LOGIN_CHECKER_REFLECT_CLASS);
            mHandler = (BaseLoginCheckerReflectHandler) Class.forName(clazz).newInstance();
        } catch (Exception ex) {
            // Because the instance is built only once, a failed load leaves the handler null for
            // the rest of the process.
            mHandler = null;
        }
    }

    public static LoginCheckerReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (LoginCheckerReflectHelper.class) {
                // The second check inside the lock ensures that two threads which both passed the
                // first check create only one instance.
                if (sInstance == null) {
                    sInstance = new LoginCheckerReflectHelper();
                }
            }
        }
        return sInstance;
    }

    public boolean loginCheck(Context context) {
        return mHandler != null && mHandler.loginCheck(context);
    }

    public boolean thirdPartyLoginCheck(Context context, LoginCheckData loginCheckData) {
        if (mHandler == null) {
            loginCheckData.navigationNonLogin(context);
            return false;
        }
        return mHandler.thirdPartyLoginCheck(context, loginCheckData);
    }

    public void loginCheckWithThirdPartyCheck(Context context, BaseLoginCheckerReflectHandler.LoginCheckerThirdPartyLoginListener listener) {
        if (mHandler == null) {
            // A missing handler is reported as a failure with false and two empty strings.
            listener.onFailure(false, "", "");
            return;
        }
        mHandler.loginCheckWithThirdPartyCheck(context, listener);
    }

    public interface MMRMLoginRetryListener {
        void onStart();

        void onFinish();

        void onStateLogin();

        void onStateNonLogin();
    }
}
