/*
 * Screen where a member enters the numeric code sent to a new mobile number while updating their
 * profile. onCreate binds the views, reads the number from the launching intent, sets the title
 * and logo, then builds a form with a code field, a footer naming the number, and verify and
 * resend buttons. Verify checks the form, shows a progress dialog and posts the code; on success
 * it routes back to the member profile screen. Resend asks the server for a new code and shows the
 * server's reply. Both requests show the progress dialog before the call and close it in their
 * callback's onRequestDone.
 */
package com.ixletia.citylink.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixletia.citylink.model.backend.ResendVerifyCodeBody;
import com.ixletia.citylink.model.backend.VerifyBody;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import androidx.core.content.ContextCompat;

import app.api.UserApi;
import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;

import java.util.ArrayList;

public class CustomMemberProfileUpdatingMobileVerifyActivity extends BaseActivity {
    /**
     * Stays empty when the intent carries no number, so the footer is then formatted with an empty
     * string.
     */
    private String mobileNumber = "";

    private FormView formView;
    private ImageView logoView;

    private ButtonItem verifyButton;
    private ButtonItem resendButton;
    /**
     * Kept as a field because submitVerify reads its input on each click, long after setupForm
     * built it.
     */
    private EditTextItem verifyCodeItem;
    private DialogOption footerItem;

    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_profile_updating_mobile_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the views must be bound before the logo and form use them. The number
        // must also be read before setupForm formats it into the footer, which is not refreshed
        // afterwards.
        bindViews();
        readMobileFromIntent();
        setupTitleAndLogo();
        setupForm();
    }

    private void bindViews() {
        formView = findViewById(R.id.update_mobile_verify_form);
        logoView = findViewById(R.id.update_mobile_verify_image);
    }

    private void readMobileFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing key or an empty string leaves mobileNumber at its default, so a blank
            // value never overwrites it.
            String mobileString = getIntent().getExtras().getString("member_profile_updating_mobile_verify_mobile");
            if (!TextUtils.isEmpty(mobileString)) {
                mobileNumber = mobileString;
            }
        }
    }

    private void setupForm() {
        // The form kit serves only as a factory for a pre-styled edit text item; it is given an
        // empty list.
        BaseFormKitHelper<MemberProfileDataBean> formKit = new MemberFormKit(mContext, new ArrayList<>());
        int marginLeftRight = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int defaultPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        // The adapter is local but captured by the verify button's listener, so onVerifyClicked
        // validates exactly the items added below.
        OptionListAdapter adapter = new OptionListAdapter();

        // Its empty-error text is what the verify check reports when the code is blank, and the
        // number input type brings up a digit keyboard.
        verifyCodeItem = formKit.getDefaultSettingEditTextItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberprofilemobileverify_verifycode)
                .setHint(R.string.memberprofilemobileverify_p_verifycode)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberprofilemobileverify_verifycode))
                .setInputType(InputType.TYPE_CLASS_NUMBER);
        // The footer inserts mobileNumber into a format string once, at build time.
        footerItem = new DialogOption( mContext).setText(getString(R.string.memberprofilemobileverify_footer, mobileNumber))
                .setTextSize(R.dimen.s)
                .setPadding(defaultPadding, 0, defaultPadding, 0)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray));

        verifyButton = new ButtonItem(mContext).setText(R.string.memberprofilemobileverify_b_verify)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                        .setTextSize(R.dimen.m)
                        .setPadding(0, defaultPadding, 0, defaultPadding)
                .setMargin(marginLeftRight, 0, marginLeftRight, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.btn_main))
                        .setOnClickListener(v -> onVerifyClicked(adapter, v));

        resendButton = new ButtonItem(mContext).setText(R.string.memberprofilemobileverify_b_resend)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                        .setTextSize(R.dimen.m)
                        .setPadding(0, defaultPadding, 0, defaultPadding)
                        .setMargin(marginLeftRight, 0, marginLeftRight, 0)
                       .setBackgroundColor(ContextCompat.getColor(mContext, R.color.fixed_light_gray))
                        .setOnClickListener(v -> onResendClicked(v));
        // Items appear in the order added: code field, footer, verify button and resend button,
        // with spacer rows between them.
        adapter.addItem(verifyCodeItem);
        adapter.addItem(new DividerItem( mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(footerItem);
        adapter.addItem(new DividerItem( mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(verifyButton);
        adapter.addItem(new DividerItem( mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        adapter.addItem(resendButton);
        adapter.addItem(new DividerItem( mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));

        formView.setAdapter(adapter);
    }

    private void setupTitleAndLogo() {
        setNavTitleText(R.string.memberprofilemobileverify_title);
        logoView.setImageResource(R.mipmap.img_common_form_logo_n);
    }

    /**
     * On success it routes to the member profile screen with CLEAR_TOP and SINGLE_TOP. If that
     * screen is already in the task, the screens above it, this one included, are closed, and the
     * existing screen receives the new intent instead of a fresh copy being created. Failures show
     * a network or server error dialog and leave the user here.
     */
    private final ApiCallback verifyCallback = new ApiCallback<EmptyRcRmJsonResponse>() {
        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse data) {
            ARouter.getInstance().build(getString(R.string.router_member_profile))
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(mContext);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    private void onVerifyClicked(OptionListAdapter adapter, View widget) {
        // A blank code stops here with the form's empty-field message, and no request is sent.
        if (! adapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
            return;
        }

        submitVerify();
    }

    private void onResendClicked(View widget) {
        requestResend();
    }

    private void submitVerify() {
        // The code is read from the field at click time, so whatever was typed last is sent.
        VerifyBody body = new VerifyBody(mContext, 0, verifyCodeItem.getInputString());
        // Closed by verifyCallback.onRequestDone.
        showProgressDialog();
        UserApi.getInstance().verify(body, new ApiObserver<>(mContext, verifyCallback));
    }

    /**
     * Unlike verify, a successful resend keeps the user on this screen and shows the server's
     * message from getRM in a plain dialog.
     */
    private final ApiCallback resendCallback = new ApiCallback<EmptyRcRmJsonResponse>() {
        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse data) {
            Utility.showCommonDialog(mContext, data.getRM(), null);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    private void requestResend() {
        // Resend is not gated by form validation, so it works while the code field is still empty.
        ResendVerifyCodeBody body = new ResendVerifyCodeBody(mContext, 0);
        showProgressDialog();
        UserApi.getInstance().resendVerifyCode(body, new ApiObserver<>(mContext, resendCallback));
    }
}
