/*
 * Answers login questions from the stored member token and runs third-party login. A plain check
 * only asks MemberPrefs whether a token exists. The third-party path calls LoginMMRMHelper and
 * passes its start, finish and failure events on unchanged. On success it stores the access token
 * and registers the push token before reporting success.
 */
package com.ixletia.citylink.helper;

import android.content.Context;

import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrmbase.helper.BaseLoginCheckerReflectHandler;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;

import membership.MemberPrefs;

public class CustomLoginCheckerHandler extends BaseLoginCheckerReflectHandler {

    @Override
    public boolean loginCheck(Context context) {
        return MemberPrefs.hasMemberToken(context);
    }

    @Override
    public void loginCheckWithThirdPartyCheck(Context context, LoginCheckerThirdPartyLoginListener loginCheckerThirdPartyLoginListener) {
        LoginMMRMHelper.performLoginMMRMRequest(context, new LoginWithThirdPartyListener() {
            @Override
            public void onStart() {
                loginCheckerThirdPartyLoginListener.onStart();
            }

            @Override
            public void onFinish() {
                loginCheckerThirdPartyLoginListener.onFinish();
            }

            @Override
            public void onFailure(boolean isNetworkError, String errorCode, String errorMsg) {
                loginCheckerThirdPartyLoginListener.onFailure(isNetworkError, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String accessToken) {
                // The order is: save the token, register the push token, then tell the caller, so
                // the caller is already logged in when it gets onSuccess.
                MemberHelper.setMemberAccessToken(context, accessToken);
                PushModuleReflectHelper.getInstance().registerPushToken(context);
                loginCheckerThirdPartyLoginListener.onSuccess();
            }
        });
    }

    @Override
    public boolean thirdPartyLoginCheck(Context context, LoginCheckData checkData) {
        // Sends checkData to its non-login or login target depending on the token, then returns
        // the result of a fresh token check.
        if (MemberPrefs.hasMemberToken(context) == false) {
            checkData.navigationNonLogin(context);
        } else {
            checkData.navigationLogin(context);
        }

        return MemberPrefs.hasMemberToken(context);
    }
}
