package com.ixvovo.mmrmbase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixvovo.mmrmbase.helper.BaseLoginCheckerReflectHandler;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;

/**
 * Login state of the member. The app decides what "logged in" means through the handler that
 * LoginCheckerReflectHelper loads; a route that needs a member is opened directly when logged in,
 * and otherwise through the member portal, which brings the member back to the target.
 */
public class LoginChecker {

    public static boolean isLogin(Context context) {
        return LoginCheckerReflectHelper.getInstance().loginCheck(context);
    }

    /**
     * Ends the session: the app's member data, the platform token and the push token.
     */
    public static void logout(Context context) {
        PushModuleReflectHelper.getInstance().deregisterPushToken(context);
        MemberReflectHelper.getInstance().logout(context);
        MemberHelper.clearMemberAccessToken(context);
    }

    public static void loginCheck(Context context, String route) {
        loginCheck(context, route, null);
    }

    public static void loginCheck(Context context, String route, Bundle bundle) {
        loginCheck(context, route, bundle, 0);
    }

    public static void loginCheck(Context context, String route, Bundle bundle, int flags) {
        LoginCheckerReflectHelper.getInstance().thirdPartyLoginCheck(context, new LoginCheckData(route, bundle, flags));
    }

    /**
     * Opens the scheme once logged in; the portal returns to it through its "target_scheme".
     */
    public static void loginCheck(Context context, Uri uri, SchemeHelper.SchemeLoadListener loadListener) {
        if (isLogin(context)) {
            SchemeHelper.openScheme(context, uri.toString(), loadListener);
        } else {
            LoginCheckData.openPortal(context, new Intent().putExtra("target_scheme", uri.toString()));
        }
    }

    public static void loginCheckWithThirdPartyCheck(Context context, LoginCheckerReflectHelper.MMRMLoginRetryListener listener) {
        loginCheckWithThirdPartyCheck(context, listener, true);
    }

    /**
     * Logged in to the app, the platform token is fetched (or refreshed) before onStateLogin.
     * showError false keeps a failed exchange silent and reports the member as not logged in.
     */
    public static void loginCheckWithThirdPartyCheck(Context context, LoginCheckerReflectHelper.MMRMLoginRetryListener listener, boolean showError) {
        if (!isLogin(context)) {
            listener.onStateNonLogin();
            return;
        }
        if (!android.text.TextUtils.isEmpty(MemberHelper.getMemberAccessToken(context))) {
            listener.onStateLogin();
            return;
        }
        LoginCheckerReflectHelper.getInstance().loginCheckWithThirdPartyCheck(context, new BaseLoginCheckerReflectHandler.LoginCheckerThirdPartyLoginListener() {
            @Override
            public void onSuccess() {
                listener.onStateLogin();
            }

            @Override
            public void onFailure(boolean isNetworkError, String code, String message) {
                if (showError) {
                    com.ixvovo.mmrmbase.common.Utility.showRequestFailureDialog(context, isNetworkError, message);
                }
                listener.onStateNonLogin();
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }

            @Override
            public void onStart() {
                listener.onStart();
            }
        });
    }
}
