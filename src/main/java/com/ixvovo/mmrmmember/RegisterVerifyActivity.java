/*
 * Runs the registration code-verification step. The member's numeric code is sent with a temporary
 * token from the launching intent. On success the returned access token is stored, register-type
 * read terms are fetched, and a success dialog leads to the main screen. The resend button is
 * locked behind a configurable countdown. An optional update-mobile button opens another screen
 * with request code 11, and the number it returns refreshes the footer. Each network call adds its
 * callback's class name to pendingRequests before sending. Each callback's onRequestDone removes
 * that name and calls checkPendingDone, which closes the progress dialog once the list is empty.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ResendRegisterVerifyBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import app.config.AppManager;

import com.ixvovo.wmaformview.FormStyleManager;

import java.util.ArrayList;
import java.util.List;

import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;

import com.alibaba.android.arouter.launcher.ARouter;

import termapi.TermApi;

import com.annimon.stream.Stream;

public class RegisterVerifyActivity extends BaseActivity {

    private FormView formView;

    private ImageView logoImage;

    /**
     * Server message from a successful verify response, shown later by onRegisterSuccessDialog. It
     * starts as "" from readIntentExtras.
     */
    private String registerMessage;

    private String mobileNumber;

    /**
     * Sent with both the verify and the resend requests, and passed to the update-mobile screen.
     * It stays "" when the intent supplies none.
     */
    private String tempToken;

    private CountDownTimer resendTimer;

    /**
     * Decides whether setupForm adds the update-mobile button. It is true when extras exist but
     * lack the flag, because of getBoolean's true default. It is false when the intent has no
     * extras at all, since readIntentExtras then never assigns it.
     */
    private boolean updateMobileEnabled;

    /**
     * Names of in-flight requests, keyed by callback class name. Because this is a list, two
     * resends in flight add two equal entries, and each finished request removes one of them.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private DialogOption footerItem;

    private ButtonItem resendButton;

    private ButtonItem updateMobileButton;

    private ButtonItem verifyButton;

    private EditTextItem verifyCodeItem;

    private OptionListAdapter formAdapter;

    private ApiCallback registerVerifyCallback = new ApiCallback<RegisterVerifyResponse>() {

        @Override
        public void onRequestSuccess(RegisterVerifyResponse response) {
            registerMessage = response.getRm();
            // The token must be stored before fetchReadTerms runs, because that request reads it
            // back through getMemberAccessToken.
            MemberHelper.setMemberAccessToken(mContext, response.getData());
            MemberModuleEventHelper.getInstance().memberRegisterSuccess();
            fetchReadTerms();
        }

        @Override
        public void onRequestDone(String requestType) {
            // If fetchReadTerms has already added its own entry, removing this one leaves the list
            // non-empty, so the success dialog waits for the terms request to finish.
            pendingRequests.remove(requestType);
            checkPendingDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }

    };

    private ApiCallback resendVerifyCallback = new ApiCallback<EmptyResultResponse>() {

        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            Utility.showCommonDialog(mContext, response.getRm(), null);
        }

        @Override
        public void onRequestDone(String requestType) {
            pendingRequests.remove(requestType);
            checkPendingDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }

    };

    private ApiCallback readTermCallback  = new ApiCallback<MyReadTermResponse>() {

        @Override
        public void onRequestSuccess(MyReadTermResponse response) {
            // Only the first term whose type is "register" is saved; when none match, nothing is
            // stored.
            Stream.of(response.getData())
                    .filter(it -> isRegisterTerm(it))
                    .findFirst()
                    .ifPresent(it -> saveTerms(it));
        }

        @Override
        public void onRequestDone(String requestType) {
            // Fires the login-success event each time the terms request finishes, then releases
            // its pending entry like the other callbacks.
            MemberModuleEventHelper.getInstance().memberLoginSuccess();
            pendingRequests.remove(requestType);
            checkPendingDone();
        }

        // A failed terms fetch shows no dialog to the member.
        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
        }

    };

    /**
     * The match is exact and case-sensitive, and a null type never equals "register".
     */
    private static boolean isRegisterTerm(TermInformationBean termInformation) {
        return TextUtils.equals("register", termInformation.getType());
    }

    private void saveTerms(TermInformationBean termInformation) {
        MemberHelper.setMemberAlreadyReadTerm(mContext, termInformation.getTerms());
    }

    /**
     * readIntentExtras must run before setupForm, which reads mobileNumber and
     * updateMobileEnabled. setupForm must run before startResendCountdown, which relabels
     * resendButton.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupHeader();
        setupForm();
        startResendCountdown();
    }

    @Override
    protected int getContentView() {
        return MemberActivityLayoutIds.REGISTER_VERIFY_LAYOUT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(MemberTextIds.REGISTER_VERIFY_SCREEN));
    }

    /**
     * Cancelling stops further ticks from touching the button after the screen is gone. Only the
     * most recently started timer is held in resendTimer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != resendTimer) {
            resendTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 is the one openUpdateMobile navigates with. The returned number replaces
        // mobileNumber and is formatted into the footer text again.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            mobileNumber = data.getStringExtra("member_register_verify_mobile");
            footerItem.setText(getString(AppManager.getInstance().getStringId("memberregisterverify_footer"), mobileNumber));
        }
    }

    private void bindViews() {
        formView = findViewById(MemberViewIds.REGISTER_VERIFY_FORM);
        logoImage = findViewById(MemberViewIds.REGISTER_VERIFY_IMAGE);
    }

    private void setupHeader() {
        setNavTitleText(AppManager.getInstance().getStringId("memberregisterverify_title"));
        logoImage.setImageResource(AppManager.getInstance().getMipmapId("img_register_step_03_n"));
        // The step image is set first, and the whole view is hidden when that mipmap resource does
        // not exist.
        if (!Utility.checkResourceImageExist(mContext, AppManager.getInstance().getMipmapId("img_register_step_03_n"))) {
            logoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the list from top to bottom: code field, spacer, footer, spacer, verify button,
     * spacer, resend button. A final spacer and the update-mobile button are added only when
     * updateMobileEnabled is set. The resend listener set here is later replaced by
     * startResendCountdown.
     */
    protected void setupForm() {
        BaseFormKitHelper<MemberProfileDataBean> kitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int marginHorizontal = getResources().getDimensionPixelSize(MemberDimenIds.HORIZONTAL_MARGIN);
        int marginVertical = mContext.getResources().getDimensionPixelOffset(MemberDimenIds.VERTICAL_MARGIN);
        formAdapter = new OptionListAdapter();
        verifyCodeItem = kitHelper.getDefaultSettingVerifyCodeItem(FormStyleManager.getInstance().getFormStyle())
                .setTitleText(AppManager.getInstance().getStringId("memberregisterverify_verifycode"))
                .setHint(AppManager.getInstance().getStringId("memberregisterverify_p_verifycode"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppManager.getInstance().getStringId("memberregisterverify_verifycode")))
                .setInputType(InputType.TYPE_CLASS_NUMBER);
        // The footer formats mobileNumber into its text, so readIntentExtras must already have set
        // it; it shows "" when no number was passed.
        footerItem = new DialogOption(mContext)
                .setText(getString(AppManager.getInstance().getStringId("memberregisterverify_footer"), mobileNumber))
                .setTextSize(MemberDimenIds.FOOTER_TEXT_SIZE)
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("background_text_second")))
                .setPadding(marginVertical, 0, marginVertical, 0);
        verifyButton = new ButtonItem(mContext)
                .setText(AppManager.getInstance().getStringId("memberregisterverify_b_verify"))
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_main_text")))
                .setCornerRadiusRes(MemberDimenIds.BUTTON_RADIUS)
                .setPadding(0, marginVertical, 0, marginVertical)
                .setMargin(marginHorizontal, 0, marginHorizontal, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(this::onVerifyClick);
        resendButton = new ButtonItem(mContext)
                .setText(AppManager.getInstance().getStringId("memberregisterverify_b_resend"))
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_second_text")))
                .setCornerRadiusRes(MemberDimenIds.BUTTON_RADIUS)
                .setPadding(0, marginVertical, 0, marginVertical)
                .setMargin(marginHorizontal, 0, marginHorizontal, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_second_background")))
                .setOnClickListener(this::onResendClick);
        updateMobileButton = new ButtonItem(mContext)
                .setText(AppManager.getInstance().getStringId("memberregisterverify_b_updatemobile"))
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_second_text")))
                .setCornerRadiusRes(MemberDimenIds.BUTTON_RADIUS)
                .setPadding(0, marginVertical, 0, marginVertical)
                .setMargin(marginHorizontal, 0, marginHorizontal, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_second_background")))
                .setOnClickListener(this::onUpdateMobileClick);
        formAdapter.addItem(verifyCodeItem);
        formAdapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(MemberDimenIds.ITEM_SPACING)));
        formAdapter.addItem(footerItem);
        formAdapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(MemberDimenIds.ITEM_SPACING)));
        formAdapter.addItem(verifyButton);
        formAdapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(MemberDimenIds.HORIZONTAL_MARGIN)));
        formAdapter.addItem(resendButton);
        if (updateMobileEnabled) {
            getFormAdapter().addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(MemberDimenIds.HORIZONTAL_MARGIN)));
            getFormAdapter().addItem(updateMobileButton);
        }
        formView.setAdapter(getFormAdapter());
    }

    /**
     * Reads the resend delay in seconds from local config. A positive value such as 60 starts a
     * 60000 ms timer that ticks every 1000 ms. Each tick shows the whole seconds left and makes
     * taps do nothing. onFinish restores the resend label and a listener that restarts the cycle.
     * Zero or less skips the countdown and leaves resend usable at once.
     */
    private void startResendCountdown() {
        Integer resendSeconds = AppManager.getInstance().getLocalConfigHelper().getMemberVerifyResendSeconds();
        if (resendSeconds > 0) {
            resendTimer = new CountDownTimer(resendSeconds * 1000, 1000) {

                private void onResendTap(View view) {
                    restartResendCycle();
                }

                private void ignoreTap(View view) {
                    // keep empty
                }

                @Override
                public void onFinish() {
                    resendButton.setText(getString(AppManager.getInstance().getStringId("memberregisterverify_b_resend")));
                    resendButton.setOnClickListener(this::onResendTap);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59999 ms left is shown as 59.
                    int secondsLeft = (int) (millisUntilFinished / 1000);
                    resendButton.setText(getString(AppManager.getInstance().getStringId("memberregisterverify_b_seconds"), String.valueOf(secondsLeft)));
                    // Re-applied on every tick, so taps stay ignored until onFinish swaps in
                    // onResendTap.
                    resendButton.setOnClickListener(this::ignoreTap);
                }

            };
            resendTimer.start();
        } else {
            resendButton.setText(getString(AppManager.getInstance().getStringId("memberregisterverify_b_resend")));
            // With no countdown configured, each tap goes straight to restartResendCycle and sends
            // another request.
            resendButton.setOnClickListener(this::onRetryClick);
        }
    }

    protected OptionListAdapter getFormAdapter() {
        return formAdapter;
    }

    protected String getRegisterMessage() {
        return registerMessage;
    }

    /**
     * Registers the push token, and logs a Firebase sign-up event only when at least one
     * FirebaseApp is initialised. It then shows the stored register message in a dialog whose
     * listener opens the main screen.
     */
    protected void onRegisterSuccessDialog() {
        PushModuleReflectHelper.getInstance().registerPushToken(mContext);
        if (!FirebaseApp.getApps(mContext).isEmpty()) {
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SIGN_UP,new Bundle());
        }
        Utility.showCommonDialog(mContext, getRegisterMessage(), this::openMainScreen);
    }

    /**
     * The three strings are reset to "" first, so missing or empty extras never leave them null;
     * only non-empty extras overwrite them.
     */
    protected void readIntentExtras() {
        registerMessage = "";
        mobileNumber = "";
        tempToken = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            String receivedTempToken = getIntent().getExtras().getString("member_register_verify_temp_token");
            String receivedMobileNumber = getIntent().getExtras().getString("member_register_verify_mobile");
            boolean receivedShowUpdateMobile = getIntent().getExtras().getBoolean("member_register_verify_update_mobile", true);
            if (!TextUtils.isEmpty(receivedTempToken)) {
                tempToken = receivedTempToken;
            }
            if (!TextUtils.isEmpty(receivedMobileNumber)) {
                mobileNumber = receivedMobileNumber;
            }
            updateMobileEnabled = receivedShowUpdateMobile;
        }
    }

    private void onVerifyClick(View view) {
        validateAndSubmit();
    }

    private void onResendClick(View view) {
        restartResendCycle();
    }

    private void onUpdateMobileClick(View view) {
        openUpdateMobile();
    }

    private void onRetryClick(View view) {
        restartResendCycle();
    }

    /**
     * Starts a fresh countdown, then sends a resend request carrying tempToken.
     */
    protected void restartResendCycle() {
        startResendCountdown();
        requestResendVerify();
    }

    /**
     * Request code 11 ties the result back to onActivityResult, and the temp token travels under
     * its own extra key.
     */
    protected void openUpdateMobile() {
        ARouter.getInstance().build(getString(MemberTextIds.UPDATE_MOBILE_SCREEN))
                .withString("member_register_updating_mobile_temp_token", tempToken)
                .navigation((Activity) mContext, 11);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing main screen in the task and drops the screens
     * above it, rather than stacking a new one.
     */
    private void openMainScreen(View view) {
        ARouter.getInstance().build(getString(MemberTextIds.MAIN_SCREEN))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                          Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(mContext);
    }

    /**
     * An invalid form, such as an empty code field, shows the adapter's empty-field message and
     * sends nothing.
     */
    protected void validateAndSubmit() {
        if (!getFormAdapter().isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(getFormAdapter()), null);
            return;
        }
        submitRegisterVerify();
    }

    /**
     * Runs after any request finishes, not only verify. Once the list is empty it closes the
     * progress dialog, and if the member is logged in it shows the success dialog. A finished
     * resend can therefore trigger that dialog too.
     */
    private void checkPendingDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (LoginChecker.isLogin(mContext)) {
                onRegisterSuccessDialog();
            }
        }
    }

    private void requestResendVerify() {
        ResendRegisterVerifyBody requestBody = new ResendRegisterVerifyBody(tempToken);
        showProgressDialog();
        // The entry is added before the call, so the callback's onRequestDone has a matching name
        // to remove.
        pendingRequests.add(resendVerifyCallback.getClass().getName());
        MemberAPI.getInstance().resendRegisterVerify(requestBody,
                new ApiObserver<>(mContext, resendVerifyCallback));
    }

    private void submitRegisterVerify() {
        RegisterVerifyBody.Params requestBodyParams = new RegisterVerifyBody.Params();
        // Sends whatever the code field holds; validateAndSubmit has already checked the form
        // before this runs.
        requestBodyParams.setVerify_code(verifyCodeItem.getInputString());
        RegisterVerifyBody requestBody = new RegisterVerifyBody(requestBodyParams, tempToken);
        showProgressDialog();
        pendingRequests.add(registerVerifyCallback.getClass().getName());
        MemberAPI.getInstance().registerVerify(requestBody,
                new ApiObserver<>(mContext, registerVerifyCallback));
    }

    private void fetchReadTerms() {
        // Asks only for "register" terms, authorised by the access token that the verify success
        // callback has just stored.
        MyReadTermBody.Params params = new MyReadTermBody.Params(new ArrayList<String>() {{
            add("register");
        }});
        MyReadTermBody body = new MyReadTermBody(params, MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        pendingRequests.add(readTermCallback.getClass().getName());
        TermApi.getInstance().requestMyReadTerm(body, new ApiObserver<>(mContext, readTermCallback));
    }

}
