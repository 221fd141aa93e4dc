/*
 * Supplies the base member helper's operations for this module. The password check is left to the
 * app's subclass. Login, registration and the password and mobile updates throw
 * UnsupportedOperationException at once. resetPassword sends the new password with the
 * verification id to MemberAPI and reports start, result and end to the listener.
 */
package com.ixvovo.mmrmmember.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmmember.model.backend.auth.ResetPasswordBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

/**
 * The member module's handler: the app's handler extends it with its own member backend. Login,
 * registration and the password and mobile changes run on the app's own screens, so the module's
 * versions of them are not offered.
 */
public abstract class MemberReflectHandler extends BaseMemberReflectHelper {

    /**
     * Checks the member's password (the verify dialog's input) and reports to the listener.
     */
    protected abstract void performVerifyMemberPasswordRequest(Context context, String inputPassword, MemberVerifyListener memberVerifyListener);

    /**
     * The listener is never called; any caller on this path gets the exception instead.
     */
    @Override
    public void login(Context context, String account, String password, MemberLoginListener loginListener) {
        throw new UnsupportedOperationException("login runs on the app's login screen");
    }

    @Override
    public void register(Context context, MemberProfileDataBean memberProfileDataBean, String oldPassword, MemberRegisterListener memberRegisterListener) {
        throw new UnsupportedOperationException("registration runs on the app's register screens");
    }

    @Override
    public void updateMemberPassword(Context context, String oldPassword, String newPassword, MemberUpdatePasswordListener memberUpdatePasswordListener) {
        throw new UnsupportedOperationException("the password changes on the app's profile screens");
    }

    @Override
    public void updateMemberMobile(Context context, String newMobile, String phoneVerify, MemberUpdateMobileListener memberUpdateMobileListener) {
        throw new UnsupportedOperationException("the mobile changes on the app's profile screens");
    }

    @Override
    public void resetPassword(Context context, String newPassword, String verifyId, MemberResetPasswordListener listener) {
        // onStart fires before the request is built, so the listener can show progress even when
        // the request then fails.
        listener.onStart();
        // ResetPasswordBody takes the verify id first and the new password second, the reverse of
        // this method's parameters.
        MemberAPI.getInstance().resetPassword(new ResetPasswordBody(verifyId, newPassword), new ApiObserver<>(context, new ApiCallback<EmptyResultResponse>() {
            @Override
            public void onRequestSuccess(EmptyResultResponse response) {
                listener.onSuccess(response);
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String message) {
                listener.onFailure(isNetworkError, code, message);
            }

            @Override
            public void onRequestDone(String tag) {
                // The tag from the API layer is dropped; the listener only learns that the request
                // has ended.
                listener.onRequestDone();
            }
        }));
    }
}
