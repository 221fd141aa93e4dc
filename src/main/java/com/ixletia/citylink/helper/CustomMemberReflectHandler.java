/*
 * Supplies the app's member features to the shared member module: option lists for gender and
 * security questions, profile fetch, logout, account voiding, password verification, mobile
 * barcode checks and a member card dialog. Network calls go through MemberAPI or UserApi wrapped
 * in an ApiObserver. Each callback is passed on to the caller's listener, usually as start,
 * success or failure, and finish. The only instance state is the cached member card dialog.
 */
package com.ixletia.citylink.helper;

import android.content.Context;

import util.IntentHelper;

import com.ixletia.citylink.R;
import com.ixletia.citylink.member.MemberCardDialog;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixletia.citylink.model.backend.VerifyIdentityBody;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberReflectHandler;
import com.ixvovo.mmrmmember.helper.MemberSecurityQuestionHelper;
import com.ixvovo.mmrmmember.model.backend.MemberTokenBody;
import com.ixvovo.mmrmmember.model.backend.VoidMemberBody;
import com.ixvovo.mmrmmember.model.backend.data.VerifyMobileBarcodeBody;
import com.ixvovo.mmrmmember.model.backend.auth.LogoutBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import app.config.AppManager;

import java.util.ArrayList;
import java.util.List;

import membership.MemberPrefs;

import memberoptions.MemberOptionIds;

import dialogs.PasswordVerifyDialog;

import app.api.UserApi;

public class CustomMemberReflectHandler extends MemberReflectHandler {
    /**
     * Cached card dialog. The callback given at creation resets it to null, so the next
     * showMemberCard call builds a new one.
     */
    private MemberCardDialog mMemberCard;

    @Override
    public List<String> getMemberGenderOptions() {
        // Labels are read through the app context from AppManager, not a caller's context, in the
        // fixed order male, female, other.
        List<String> genderList = new ArrayList<>();
        genderList.add(AppManager.getInstance().getAppContext().getString(MemberOptionIds.getInstance().getMaleResId()));
        genderList.add(AppManager.getInstance().getAppContext().getString(MemberOptionIds.getInstance().getFemaleResId()));
        genderList.add(AppManager.getInstance().getAppContext().getString(MemberOptionIds.getInstance().getOtherGenderResId()));

        return genderList;
    }

    @Override
    public List<String> getMemberSecurityQuestionOptions() {
        // Seven question labels are returned in fixed order, question one through seven, and are
        // resolved through the app context.
        List<String> securityQuestionList = new ArrayList<>();
        securityQuestionList.add(AppManager.getInstance().getAppContext().getString(MemberOptionIds.getInstance().getSecurityQuestion1ResId()));
        securityQuestionList.add(AppManager.getInstance().getAppContext().getString(MemberOptionIds.getInstance().getSecurityQuestion2ResId()));
        securityQuestionList.add(AppManager.getInstance().getAppContext().getString(MemberOptionIds.getInstance().getSecurityQuestion3ResId()));
        securityQuestionList.add(AppManager.getInstance().getAppContext().getString(MemberOptionIds.getInstance().getSecurityQuestion4ResId()));
        securityQuestionList.add(AppManager.getInstance().getAppContext().getString(MemberOptionIds.getInstance().getSecurityQuestion5ResId()));
        securityQuestionList.add(AppManager.getInstance().getAppContext().getString(MemberOptionIds.getInstance().getSecurityQuestion6ResId()));
        securityQuestionList.add(AppManager.getInstance().getAppContext().getString(MemberOptionIds.getInstance().getSecurityQuestion7ResId()));

        return securityQuestionList;
    }

    @Override
    public String getSecurityQuestionDisplayText(Context context, String securityQuestionDetail) {
        return MemberSecurityQuestionHelper.getSecurityQuestionDisplayText(context, securityQuestionDetail);
    }

    @Override
    public void getMemberSummary(Context context, BaseMemberReflectHelper.GetMemberSummaryListener getMemberSummaryListener) {

    }

    @Override
    public void getMemberProfile(Context context, BaseMemberReflectHelper.GetMemberProfileListener getMemberProfileListener) {
        // onStart fires before the request, success passes the response data straight through, and
        // onRequestDone tells the listener that loading has ended.
        getMemberProfileListener.onStart();
        MemberAPI.getInstance().getMemberProfile(new MemberTokenBody(), new ApiObserver<>(context, new ApiCallback<BaseResponse<MemberProfileDataBean>>() {
            @Override
            public void onRequestSuccess(BaseResponse<MemberProfileDataBean> response) {
                getMemberProfileListener.onSuccess(response.getData());
            }

            @Override
            public void onRequestDone(String requestTag) {
                getMemberProfileListener.onRequestDone();
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
                getMemberProfileListener.onFailure(isNetworkError, errorCode, errorMsg);
            }
        }));
    }

    @Override
    public void MMRMLogout(Context context, String errorCode) {
        // The order is: deregister the push token, send the server logout with no callback, then
        // clear the local access token.
        PushModuleReflectHelper.getInstance().deregisterPushToken(context);

        // The observer uses the application context instead of the caller's context.
        MemberAPI.getInstance().logout(new LogoutBody(), new ApiObserver<>(BaseMyApplication.getContext(), null));

        MemberHelper.clearMemberAccessToken(context);
    }

        @Override
        public void logout(Context context) {
            // Clears stored member data through MemberPrefs; this is separate from MMRMLogout,
            // which clears the access token through MemberHelper.
            MemberPrefs.clearMemberData(context);
        }

        @Override
        protected void performVerifyMemberPasswordRequest(Context context, String inputPassword, BaseMemberReflectHelper.MemberVerifyListener memberVerifyListener) {
        // Every listener call is null-checked, so with a null listener the request is still sent
        // but nothing is reported.
        if (memberVerifyListener != null) {
            memberVerifyListener.onVerificationStart();
        }

        VerifyIdentityBody verifyIdentityBody = new VerifyIdentityBody(context, inputPassword);
        UserApi.getInstance().verifyIdentity(verifyIdentityBody, new ApiObserver<>(context, new ApiCallback<EmptyRcRmJsonResponse>() {
            @Override
            public void onRequestSuccess(EmptyRcRmJsonResponse response) {
                if (memberVerifyListener != null) {
                    // Success hands the listener the response's RM value; onRequestDone is empty,
                    // so no finish event follows.
                    memberVerifyListener.onVerificationSuccess(response.getRM());
                }
            }

            @Override
            public void onRequestDone(String requestTag) {

            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
                if (memberVerifyListener != null) {
                    memberVerifyListener.onVerificationFailure(isNetworkError, errorCode, errorMsg);
                }
            }
        }));
    }

    @Override
    public void memberVoid(Context context, BaseMemberReflectHelper.MemberVoidResultListener memberVoidResultListener) {
        // onStartLoad is called before the void request, and onFinishLoad comes from
        // onRequestDone.
        memberVoidResultListener.onStartLoad();
        MemberAPI.getInstance().voidMember(new VoidMemberBody(), new ApiObserver<>(context, new ApiCallback<EmptyResultResponse>() {
            @Override
            public void onRequestSuccess(EmptyResultResponse emptyResultResponse) {
                // The access token is cleared before onSuccess, so the listener already sees a
                // logged-out state.
                MemberHelper.clearMemberAccessToken(context);
                memberVoidResultListener.onSuccess();
            }

            @Override
            public void onRequestDone(String requestTag) {
                memberVoidResultListener.onFinishLoad();
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
                // On failure the access token is kept, so the member stays logged in.
                memberVoidResultListener.onFailure(isNetworkError, errorCode, errorMsg);
            }
        }));
    }

    @Override
    public void showMemberCard(Context context) {
        // The dialog is built once with the first caller's context and reused until its callback
        // resets the field.
        if (mMemberCard == null) {
            mMemberCard = MemberCardDialog.create(context, () -> mMemberCard = null);
        }

        // The dialog is shown only when it is not already showing, so repeated calls do not show
        // it twice.
        if (mMemberCard.isShowing() == false) {
            mMemberCard.show();
        }
    }

    //會員驗證Dialog，傳入MemberVerifyListener以執行正確的後續動作
    @Override
    public void startVerify(Context context, BaseMemberReflectHelper.MemberVerifyListener memberVerifyListener) {

        // No dialog is created when IntentHelper.isFinishing reports the context as finishing.
        // Confirm runs the password request, and cancel forwards to the listener when one is
        // given.
        if (IntentHelper.isFinishing(context) == false) {
            PasswordVerifyDialog passwordVerifyDialog = PasswordVerifyDialog.create(context, new PasswordVerifyDialog.Listener() {
                @Override
                public void onConfirmClick(String password) {
                    performVerifyMemberPasswordRequest(context, password, memberVerifyListener);
                }

                @Override
                public void onCancelClick() {
                    if (memberVerifyListener != null) {
                        memberVerifyListener.onCancelClick();
                    }
                }
            });

            // The password pattern is set only when the local config leaves auth form validation
            // enabled for old data; otherwise the dialog gets no pattern.
            if (AppManager.getInstance().getLocalConfigHelper().isAuthRelatedFormValidationDisabledForOldData() == false) {
                passwordVerifyDialog.setPasswordPattern(context.getString(R.string.password_pattern));
            }

            passwordVerifyDialog.show();
        }
    }

    @Override
    public void checkKeyguardSetting(Context context, String userPasswordInput, BaseMemberReflectHelper.KeyguardSettingCheckCallback keyguardSettingCheckCallback) {

    }

    @Override
    public void updatePaymentPasswordVerify(Context context, String paymentPassword, String verificationCode, BaseMemberReflectHelper.UpdatePaymentPasswordVerifyListener updatePaymentPasswordVerifyListener) {

    }

    @Override
    public void checkPaymentPassword(Context context, BaseMemberReflectHelper.CheckPaymentPasswordCallback checkPaymentPasswordCallback) {

    }

    @Override
    public void initPaymentPassword(Context context, String paymentPassword, BaseMemberReflectHelper.InitPaymentPasswordCallback initPaymentPasswordCallback) {

    }

    @Override
    public void updatePaymentPassword(Context context, String oldPaymentPassword, String newPaymentPassword, BaseMemberReflectHelper.UpdatePaymentPasswordCallback updatePaymentPasswordCallback) {

    }

    @Override
    public void resetPaymentPassword(Context context, String verificationCode, String paymentPassword, BaseMemberReflectHelper.ResetPaymentPasswordCallback resetPaymentPasswordCallback) {

    }

    @Override
    public void verifyPaymentPassword(Context context, String paymentPassword, BaseMemberReflectHelper.VerifyPaymentPasswordListener verifyPaymentPasswordListener, boolean showRequestFailureDialogIfError) {

    }

    @Override
    public void verifyMobileBarcode(Context context, String cardNo, BaseMemberReflectHelper.VerifyMobileBarcodeListener verifyMobileBarcodeListener) {
        // onStartLoad precedes the request, and onFinishLoad follows from onRequestDone.
        verifyMobileBarcodeListener.onStartLoad();
        MemberAPI.getInstance().verifyMobileBarcode(new VerifyMobileBarcodeBody(cardNo), new ApiObserver<>(context, new ApiCallback<BaseResponse<Boolean>>() {
            @Override
            public void onRequestSuccess(BaseResponse<Boolean> response) {
                // Boolean.TRUE.equals turns null data into false, so only an explicit true counts
                // as a valid barcode.
                verifyMobileBarcodeListener.onSuccess(Boolean.TRUE.equals(response.getData()));
            }

            @Override
            public void onRequestDone(String requestTag) {
                verifyMobileBarcodeListener.onFinishLoad();
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
                verifyMobileBarcodeListener.onFailure(isNetworkError, errorCode, errorMsg);
            }
        }));
    }

    @Override
    public void sendPaymentPasswordUpdateVerify(Context context, BaseMemberReflectHelper.SendPaymentPasswordUpdateVerifyListener sendPaymentPasswordUpdateVerifyListener) {

    }

    @Override
    public void getMemberCardCodeInfo(Context context, BaseMemberReflectHelper.GetMemberCardCodeInfoListener getMemberCardCodeInfoListener) {

    }
}
