/*
 * Runs the registration step where a member enters the numeric code sent to their mobile. onCreate
 * reads the intent extras before building the form, so the mobile number and the from-member-home
 * flag are already set when the footer is created; if no number came in, a user-info request fills
 * the footer text later. Verify checks the form, posts the code, and on success stores VERIFIED,
 * then logs in and moves on to the referral screen whether or not that login succeeds. Resend and
 * the member-home button are the other ways out, since back navigation is blocked in both the
 * header and onBackPressed.
 */
package com.ixletia.citylink.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixletia.citylink.R;
import com.ixletia.citylink.helper.CustomBundleKey;
import com.ixletia.citylink.helper.LoginMMRMHelper;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixletia.citylink.model.backend.ResendVerifyCodeBody;
import com.ixletia.citylink.model.backend.UserInfoResponse;
import com.ixletia.citylink.model.backend.VerifyBody;
import com.ixletia.citylink.model.local.MemberStatusEnum;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;

import app.api.UserApi;
import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;
import membership.MemberPrefs;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomRegisterVerifyActivity extends BaseActivity {

    /**
     * Read from the intent and passed unchanged to the referral screen after login; stays false
     * when the activity starts without extras.
     */
    private boolean fromMemberHome;

    /**
     * Numeric input whose text becomes the code in the verify request; kept as a field so
     * submitVerifyCode can read it after setupForm has built it.
     */
    private EditTextItem codeItem;

    private ButtonItem verifyButton;

    private ButtonItem resendButton;

    private ButtonItem memberHomeButton;

    /**
     * Footer line showing the mobile number; built in setupForm and rewritten by userInfoCallback
     * when the number had to be fetched.
     */
    private DialogOption footerItem;

    /**
     * When verification succeeds, the member status is stored before login, so it stays VERIFIED
     * even if the login that follows fails.
     */
    private ApiCallback verifyCallback = new ApiCallback<EmptyRcRmJsonResponse>() {

        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse response) {
            MemberPrefs.saveMemberStatus(mContext, MemberStatusEnum.VERIFIED);
            loginAndNavigate();
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    /**
     * Only started when the intent carried no mobile number; its success replaces the footer text
     * with the mobile number from the profile response.
     */
    private ApiCallback userInfoCallback = new ApiCallback<UserInfoResponse>() {

        @Override
        public void onRequestSuccess(UserInfoResponse response) {
            footerItem.setText(getString(R.string.memberregisterverify_footer, response.getData().getMobile()));
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    /**
     * Shows the message from the response in a plain dialog, so the wording the user sees after a
     * resend comes from the backend.
     */
    private ApiCallback resendCallback = new ApiCallback<EmptyRcRmJsonResponse>() {

        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse response) {
            Utility.showCommonDialog(mContext, response.getRM(), null);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    private FormView formView;

    private ImageView stepImage;

    /**
     * Mobile number from the intent; stays null when the extra is missing or empty, and the footer
     * is then rewritten from the fetched profile.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: views must be bound before setupHeader uses stepImage and setupForm uses
        // formView, and readIntentExtras must run before setupForm so the footer is built with the
        // mobile number from the intent.
        bindViews();
        readIntentExtras();
        setupHeader();
        setupForm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name on every resume, so coming back to this activity reports it
        // again.
        setGACurrentScreen(getString(R.string.screen_registerverify));
    }

    @Override
    protected int getContentView() {
        return R.layout.member_activity_register_verify;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing member-home instance in the task to the front
     * and removes the activities above it, this one included, instead of stacking a new copy.
     */
    private void goToMemberHome(View v) {
        ARouter.getInstance().build(getString(R.string.router_member_home))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(mContext);
    }

    /**
     * Requests the profile with the stored credentials; the result is used only to update the
     * footer through userInfoCallback.
     */
    private void fetchUserInfo() {
        showProgressDialog();
        UserApi.getInstance().getVipInfo(new CredentialBody(mContext), new ApiObserver<>(this, userInfoCallback));
    }

    /**
     * Logs in after a successful verification. Success and failure both open the referral screen
     * with the fromMemberHome flag and finish this activity. Only success stores the access token,
     * and it does so before registering the push token. onStart and onFinish wrap the login in the
     * progress dialog.
     */
    private void loginAndNavigate() {
        LoginMMRMHelper.performLoginMMRMRequest(mContext, new LoginWithThirdPartyListener() {
            @Override
            public void onSuccess(String memberAccessToken) {
                MemberHelper.setMemberAccessToken(mContext, memberAccessToken);
                PushModuleReflectHelper.getInstance().registerPushToken(mContext);
                ARouter.getInstance().build(getString(R.string.member_router_register_referral))
                        .withBoolean(CustomBundleKey.MEMBER_REGISTER_VERIFY_IS_FROM_MEMBERHOME, fromMemberHome).navigation();
                finish();
            }

            @Override
            public void onFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                ARouter.getInstance().build(getString(R.string.member_router_register_referral))
                        .withBoolean(CustomBundleKey.MEMBER_REGISTER_VERIFY_IS_FROM_MEMBERHOME, fromMemberHome).navigation();
                finish();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Sends the typed code; reached only from onVerifyClick after the adapter's validation passes.
     */
    private void submitVerifyCode() {
        VerifyBody request = new VerifyBody(mContext, 0, codeItem.getInputString());
        showProgressDialog();
        UserApi.getInstance().verify(request, new ApiObserver<>(mContext, verifyCallback));
    }

    /**
     * Asks the backend to send a new code. It runs from the resend button and also once on opening
     * when the intent sets the resend flag.
     */
    private void resendCode() {
        ResendVerifyCodeBody request = new ResendVerifyCodeBody(mContext, 0);
        showProgressDialog();
        UserApi.getInstance().resendVerifyCode(request, new ApiObserver<>(mContext, resendCallback));
    }

    private void bindViews() {
        formView = findViewById(R.id.register_verify_form);
        stepImage = findViewById(R.id.register_verify_image);
    }

    /**
     * With no extras nothing here runs: fromMemberHome stays false, mobile stays null, and neither
     * the profile request nor a resend is made. With extras, an empty or missing mobile starts
     * fetchUserInfo and the resend flag starts resendCode; both can run together, each opening the
     * progress dialog.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String mobileExtra = getIntent().getExtras().getString("member_register_verify_mobile");
            fromMemberHome = getIntent().getBooleanExtra(CustomBundleKey.MEMBER_REGISTER_VERIFY_IS_FROM_MEMBERHOME, false);
            boolean resend = getIntent().getBooleanExtra(CustomBundleKey.MEMBER_REGISTER_VERIFY_RESEND, false);
            if (!TextUtils.isEmpty(mobileExtra)) {
                mobile = mobileExtra;
            } else {
                fetchUserInfo();
            }

            if (resend) {
                resendCode();
            }
        }
    }

    /**
     * Builds the form as a vertical list in this display order: code field, spacer, footer,
     * spacer, verify button, spacer, member-home button, spacer, resend button. The verify
     * button's listener captures the same adapter, so a click validates the items actually shown.
     */
    private void setupForm() {
        BaseFormKitHelper<MemberProfileDataBean> formKit = new MemberFormKit(mContext, new ArrayList<>());
        int btnHorMarginPx = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);

        final int defaultPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);

        final OptionListAdapter adapter = new OptionListAdapter();

        // The empty-error text set here is what onVerifyClick's dialog draws from the adapter when
        // validation fails. The number input type limits the keyboard to digits.
        codeItem = formKit.getDefaultSettingEditTextItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberregisterverify_verifycode)
                .setHint(R.string.memberregisterverify_p_verifycode)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberregisterverify_verifycode))
                .setInputType(InputType.TYPE_CLASS_NUMBER);

        footerItem = new DialogOption(mContext).setText(getString(R.string.memberregisterverify_footer, mobile))
                .setTextSize(R.dimen.s)
                .setPadding(defaultPadding, 0, defaultPadding, 0);

        verifyButton = new ButtonItem(mContext).setText(R.string.memberregisterverify_b_verify)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setTextSize(R.dimen.m)
                .setPadding(0, defaultPadding, 0, defaultPadding)
                .setMargin(btnHorMarginPx, 0, btnHorMarginPx, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.project_main))
                .setOnClickListener(v -> CustomRegisterVerifyActivity.this.onVerifyClick(adapter, v));
        resendButton = new ButtonItem(mContext).setText(R.string.memberregisterverify_b_resend)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                .setTextSize(R.dimen.m)
                .setPadding(0, defaultPadding, 0, defaultPadding)
                .setMargin(btnHorMarginPx, 0, btnHorMarginPx, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.fixed_light_gray))
                .setOnClickListener(v -> CustomRegisterVerifyActivity.this.onResendClick(v));
        memberHomeButton = new ButtonItem(mContext).setText(R.string.memberregisterverify_b_memberhome)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                .setTextSize(R.dimen.m)
                .setPadding(0, defaultPadding, 0, defaultPadding)
                .setMargin(btnHorMarginPx, 0, btnHorMarginPx, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.fixed_light_gray))
                .setOnClickListener(v -> goToMemberHome(v));


        adapter.addItem(codeItem);
        adapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(footerItem);
        adapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(verifyButton);
        adapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        adapter.addItem(memberHomeButton);
        adapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        adapter.addItem(resendButton);

        formView.setAdapter(adapter);

    }

    /**
     * Hides the nav back button to match the empty onBackPressed, so the screen can only be left
     * through its buttons or after verification. The step image is set first, then hidden when the
     * resource check reports the image missing.
     */
    private void setupHeader() {
        setNavTitleText(R.string.memberregisterverify_title);
        setNavBackVisibility(false);
        stepImage.setImageResource(R.mipmap.img_register_step_03_n);
        if (!Utility.checkResourceImageExist(mContext, R.mipmap.img_register_step_03_n))
            stepImage.setVisibility(View.GONE);
    }

    /**
     * The adapter is the one built in setupForm. When validation fails, a dialog shows the form's
     * empty-field message and no request is sent.
     */
    private void onVerifyClick(OptionListAdapter adapter, View v) {
        if (!adapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
        } else {
            submitVerifyCode();
        }
    }

    private void onResendClick(View v) {
        resendCode();
    }

}
