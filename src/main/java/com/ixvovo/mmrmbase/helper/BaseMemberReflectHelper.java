/*
 * Abstract contract for member account actions: login, logout, register, profile and summary,
 * password and mobile changes, member card, verification and payment password handling. Most
 * methods take a Context and report back through one of the nested listeners rather than returning
 * a value. Only getMemberSecurityQuestionOptions, getMemberGenderOptions and
 * getSecurityQuestionDisplayText return data directly. logout, MMRMLogout and showMemberCard take
 * no listener.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;

import java.util.List;

public abstract class BaseMemberReflectHelper {

    public abstract void updateMemberPassword(Context context, String oldPassword, String newPassword, MemberUpdatePasswordListener memberUpdatePasswordListener);

    /**
     * Reports through VerifyMobileBarcodeListener, whose success carries a single bindingMobile
     * flag.
     */
    public abstract void verifyMobileBarcode(Context context, String mobileBarCode, VerifyMobileBarcodeListener verifyMobileBarcodeListener);

    public abstract void getMemberCardCodeInfo(Context context, GetMemberCardCodeInfoListener getMemberCardCodeInfoListener);

    public abstract void updateMemberMobile(Context context, String newMobile, String phoneVerify, MemberUpdateMobileListener memberUpdateMobileListener);

    public abstract void register(Context context, MemberProfileDataBean memberProfileDataBean, String oldPassword, MemberRegisterListener memberRegisterListener);

    /**
     * Success delivers a MemberSummaryResponse, while getMemberProfile below delivers a
     * MemberProfileDataBean. Both listeners use the onStart and onRequestDone shape.
     */
    public abstract void getMemberSummary(Context context, GetMemberSummaryListener memberSummaryListener);

    public abstract void getMemberProfile(Context context, GetMemberProfileListener getMemberProfileListener);

    public abstract void logout(Context context);

    /**
     * Unlike logout, this variant also takes a message String. Neither has a callback.
     */
    public abstract void MMRMLogout(Context context, String message);

    public abstract List<String> getMemberSecurityQuestionOptions();

    public abstract List<String> getMemberGenderOptions();

    public abstract void login(Context context, String account, String password, MemberLoginListener loginListener);

    /**
     * Reports through MemberVoidResultListener, which pairs LoadListener's loading calls with
     * onSuccess and a failure carrying a network flag, code and message.
     */
    public abstract void memberVoid(Context context, MemberVoidResultListener memberVoidResultListener);

    public abstract void resetPassword(Context context, String newPassword, String verifyId, MemberResetPasswordListener memberResetPasswordListener);

    public abstract void showMemberCard(Context context);

    public abstract void startVerify(Context context, MemberVerifyListener verifyListener);

    /**
     * Returns display text for a securityQuestion value directly, so callers get a String rather
     * than a callback.
     */
    public abstract String getSecurityQuestionDisplayText(Context context, String securityQuestion);

    public abstract void checkPaymentPassword(Context context, CheckPaymentPasswordCallback callback);

    public abstract void initPaymentPassword(Context context, String securityQuestionAnswer, InitPaymentPasswordCallback callback);

    public abstract void updatePaymentPassword(Context context, String oldPassword, String newPassword, UpdatePaymentPasswordCallback callback);

    public abstract void updatePaymentPasswordVerify(Context context, String type, String code, UpdatePaymentPasswordVerifyListener listener);

    public abstract void sendPaymentPasswordUpdateVerify(Context context, SendPaymentPasswordUpdateVerifyListener listener);

    /**
     * Takes a code where resetPassword takes a verifyId, and its callback has no failure method.
     */
    public abstract void resetPaymentPassword(Context context, String newPassword, String code, ResetPaymentPasswordCallback callback);

    public abstract void verifyPaymentPassword(Context context, String paymentPassword, VerifyPaymentPasswordListener verifyPaymentPasswordListener, boolean autoShowLoading);

    /**
     * Takes a securityQuestionAnswer like initPaymentPassword, but reports only through
     * KeyguardSettingCheckCallback's single onCheckFinish.
     */
    public abstract void checkKeyguardSetting(Context context, String securityQuestionAnswer, KeyguardSettingCheckCallback callback);


    /**
     * The listeners below come in two shapes: an onStart and onRequestDone pair, or LoadListener's
     * onStartLoad and onFinishLoad. Failures carry whether it was a network error, a code and a message.
     */
    public interface MemberVerifyListener {
        /**
         * Uses its own callback names instead of either shape. Success carries a ticket String,
         * and onCancelClick reports a cancel separately from failure.
         */
        void onVerificationStart();
        void onVerificationFailure(boolean isNetworkError, String code, String message);
        void onVerificationSuccess(String ticket);
        void onCancelClick();
    }

    public interface MemberLoginListener {
        void onStart();
        /**
         * On success the listener receives the member status, a forceUpdatePassword flag and a
         * virtualMobile String.
         */
        void onLoginSuccess(String memberStatus, boolean forceUpdatePassword, String virtualMobile);
        void onFailure(boolean isNetworkError, String code, String message);
        void onRequestDone();
    }

    public interface MemberRegisterListener {
        void onStart();
        void onSuccess(String memberStatus);
        void onFailure(boolean isNetworkError, String code, String message);
        void onRequestDone();
    }

    public interface MemberVoidResultListener extends LoadListener {
        void onSuccess();
        void onFailure(boolean isNetworkError, String code, String message);
    }

    public interface MemberUpdatePasswordListener {
        void onStart();
        void onSuccess(String password);
        void onFailure(boolean isNetworkError, String code, String message);
        void onRequestDone();
    }

    public interface MemberUpdateMobileListener {
        void onStart();
        void onSuccess(EmptyResultResponse emptyResultResponse);
        void onFailure(boolean isNetworkError, String code, String message);
        void onRequestDone();
    }

    public interface MemberResetPasswordListener {
        void onStart();
        void onSuccess(EmptyResultResponse emptyResultResponse);
        void onFailure(boolean isNetworkError, String code, String message);
        void onRequestDone();
    }

    public interface GetMemberSummaryListener {
        void onStart();
        void onSuccess(MemberSummaryResponse memberSummaryResponse);
        void onFailure(boolean isNetworkError, String code, String message);
        void onRequestDone();
    }

    public interface GetMemberProfileListener {
        void onStart();
        void onSuccess(MemberProfileDataBean memberProfileDataBean);
        void onFailure(boolean isNetworkError, String code, String message);
        void onRequestDone();
    }

    /**
     * Has no failure method, like UpdatePaymentPasswordCallback and InitPaymentPasswordCallback.
     * Beyond onSuccess it has only the LoadListener pair.
     */
    public interface ResetPaymentPasswordCallback extends LoadListener {
        void onSuccess();
    }

    public interface UpdatePaymentPasswordCallback extends LoadListener {
        void onSuccess();
    }

    /**
     * Its onFailure takes no arguments, unlike the other listeners, so no code or message reaches
     * the caller.
     */
    public interface CheckPaymentPasswordCallback extends LoadListener {
        void onSuccess();
        void onFailure();
    }

    /**
     * Declares onStartLoad and onFinishLoad itself rather than extending LoadListener, so an
     * implementation is not a LoadListener. The card code arrives as a list of KeyValueBean.
     */
    public interface GetMemberCardCodeInfoListener {
        void getMemberCardCode(List<KeyValueBean> qrCodeBeanList);
        void onStartLoad();
        void onFinishLoad();
    }

    public interface InitPaymentPasswordCallback extends LoadListener {
        void onSuccess();
    }

    /**
     * Has one onCheckFinish callback, with no success or failure distinction.
     */
    public interface KeyguardSettingCheckCallback {
        void onCheckFinish();
    }

    /**
     * Extended by nine of the listeners here.
     */
    public interface LoadListener {
        void onStartLoad();
        void onFinishLoad();
    }

    public interface VerifyMobileBarcodeListener extends LoadListener {
        void onSuccess(boolean bindingMobile);
        void onFailure(boolean isNetworkError, String code, String message);
    }

    public interface SendPaymentPasswordUpdateVerifyListener extends LoadListener {
        void onSuccess(String sendType);
        void onFailure(boolean isNetworkError, String code, String message);
    }

    public interface VerifyPaymentPasswordListener extends LoadListener {
        void onSuccess();
        void onFailure(boolean isNetworkError, String code, String message);
    }

    public interface UpdatePaymentPasswordVerifyListener extends LoadListener {
        void onSuccess(String keyType);
        void onFailure(boolean isNetworkError, String code, String message);
    }
}
