/*
 * Password-recovery screen where the member enters a mobile number and an identifier. A valid form
 * is posted through UserApi.retrievePassword. onCreate binds views, sets the header and builds the
 * form, and the send button validates the form items before submitting. On success, a two-button
 * dialog offers a home button, which clears the back stack down to the home route, and a login
 * button, which just closes this screen.
 */
package com.ixletia.citylink.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixletia.citylink.model.backend.RetrievePasswordBody;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;

import app.api.UserApi;

/**
 * Relies on BaseActivity for mContext, the progress dialog, the title bar and the layout returned
 * by getContentView.
 */
public class CustomForgetPasswordActivity extends BaseActivity {

    private ImageView logoImageView;

    private FormView formView;
    private EditTextItem idItem;
    private EditTextItem mobileItem;
    private DialogOption hintView;
    private ButtonItem sendButton;

    @Override
    protected int getContentView() {
        return R.layout.member_activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        initHeader();
        setupForm();
    }

    private void bindViews() {
        formView = findViewById(R.id.forgetpwd_form);
        logoImageView = findViewById(R.id.forgetpwd_logo);
    }

    private void setupForm() {
        // MemberFormKit serves only as a factory for the pre-styled mobile and text items and
        // starts with an empty list.
        BaseFormKitHelper<MemberProfileDataBean> helper = new MemberFormKit(mContext,
                new ArrayList<>());

        int commonMarginSize10 = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int commonPadding14 = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);

        OptionListAdapter listAdapter = new OptionListAdapter();
        // The phone input type brings up a numeric phone keyboard for this field.
        mobileItem = helper.getDefaultSettingMobileItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberforgetpwd_mobile)
                .setHint(R.string.memberforgetpwd_p_mobile)
                .setEmptyErrorMessage(Utility
                        .getItemEmptyErrorText(mContext, R.string.memberforgetpwd_mobile))
                .setInputType(InputType.TYPE_CLASS_PHONE);
        // The input type set at the end of this chain is replaced on the next line. Only the later
        // value takes effect.
        idItem = helper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberforgetpwd_id)
                .setHint(R.string.memberforgetpwd_p_id)
                .setEmptyErrorMessage(Utility
                        .getItemEmptyErrorText(mContext, R.string.memberforgetpwd_id))
                .setInputType(InputType.TYPE_CLASS_TEXT)
        ;
        // TYPE_TEXT_FLAG_CAP_SENTENCES asks the keyboard to capitalise the first character typed.
        idItem.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The pattern comes from resources. A filled identifier that does not match reports the
        // identifier-format message rather than the empty-field message.
        idItem.setRegexPattern(getString(R.string.identifier_pattern));
        idItem.setRegexErrorMessage(getString(R.string.g_e_identifierformat));

        hintView = new DialogOption(mContext)
                .setText(R.string.memberforgetpwd_f_hint)
                .setTextSize(R.dimen.s)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                .setPadding(commonPadding14, 0, commonPadding14, 0);

        sendButton = new ButtonItem(mContext)
                .setText(R.string.memberforgetpwd_b_send)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setTextSize(R.dimen.m)
                .setPadding(0, commonPadding14, 0, commonPadding14)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.project_main))
                .setMargin(commonMarginSize10, 0, commonMarginSize10, 0)
                .setOnClickListener(view -> onSendButtonClick(listAdapter, view));

        // Items appear on screen in the order they are added: mobile, identifier, hint text and
        // send button, separated by spacer dividers.
        listAdapter.addItem(mobileItem);

        listAdapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));

        listAdapter.addItem(idItem);

        listAdapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));

        listAdapter.addItem(hintView);

        listAdapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));

        listAdapter.addItem(sendButton);

        formView.setAdapter(listAdapter);
    }

    private void initHeader() {
        setNavTitleText(R.string.memberforgetpwd_title);
        logoImageView.setImageResource(R.mipmap.img_common_form_logo_n);
    }

    private void onSendButtonClick(OptionListAdapter listAdapter, View v) {
        // For example, an empty mobile field fails here: its empty-error text is shown and no
        // request is sent.
        if (!listAdapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(listAdapter), null);
        } else {

            submitRetrievePassword();
        }
    }

    private void submitRetrievePassword() {
        // The retrieve-password callback closes this dialog in onRequestDone.
        showProgressDialog();
        // Both inputs are read only at submit time. The body takes the identifier first, then the
        // mobile number.
        UserApi.getInstance().retrievePassword(
                new RetrievePasswordBody(idItem.getInputString(), mobileItem.getInputString()),
                new ApiObserver(mContext, retrievePasswordCallback));
    }

    private ApiCallback retrievePasswordCallback = new ApiCallback<EmptyRcRmJsonResponse>() {
        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse apiResponse) {
            // The arguments are title and message, followed by the home button text with its
            // handler and the login button text with its handler.
            Utility.showTwoButtonCommonDialog(mContext,
                    getString(R.string.g_hint),
                    getString(R.string.memberforgetpwd_a_result_sucmsg),
                    getString(R.string.memberforgetpwd_a_result_home),
                    view -> onHomeClick(view),
                    getString(R.string.memberforgetpwd_a_result_login), view -> onLoginClick(view)
            );
        }

        @Override
        public void onRequestDone(@Nullable String requestTag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, @Nullable String errorCode,
                                     @Nullable String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }

        private void onHomeClick(View view) {
            // FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP reuses an existing home activity and closes
            // everything above it. The finish call below also closes this screen.
            ARouter.getInstance().build(getString(R.string.router_home_home))
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(mContext);
            finish();
        }

        private void onLoginClick(View view) {
            // Closing this screen is the whole login action; the user returns to the previous
            // screen in the back stack.
            finish();
        }
    };
}
