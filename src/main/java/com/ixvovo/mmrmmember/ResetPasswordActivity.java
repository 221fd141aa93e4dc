/*
 * Collects a new password twice and submits it with a temporary token from the launching intent.
 * setupForm registers the confirmation item as the equality partner of the first item, with a
 * mismatch message. Tapping reset runs validateForm, which returns true when it found and showed
 * an error. Only a false result calls resetPassword, which hands the request to
 * MemberReflectHelper. Its listener drives the progress dialog and, on success, shows the server
 * message with a listener that opens the login screen.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.wmaformview.FormView;

import app.config.AppManager;

import com.ixvovo.wmaformview.FormStyleManager;

import java.util.ArrayList;

import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DividerItem;

import com.alibaba.android.arouter.launcher.ARouter;

public class ResetPasswordActivity extends BaseActivity {

    private FormView formView;

    private ImageView logoImage;

    private PasswordItem passwordItem;

    private PasswordItem confirmPasswordItem;

    private ButtonItem resetButton;

    private OptionListAdapter formAdapter;

    /**
     * Defaults to "" and keeps that value when the extra is missing or empty; it is passed
     * unchanged to resetPassword.
     */
    private String tempToken = "";

    /**
     * readIntentExtras touches no views, so it can run first. bindViews, however, must run before
     * setupHeader and setupForm, which use logoImage and formView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        bindViews();
        setupHeader();
        setupForm();
    }

    @Override
    protected int getContentView() {
        return MemberActivityLayoutIds.RESET_PASSWORD_LAYOUT;
    }

    private void bindViews() {
        formView = findViewById(MemberViewIds.RESET_PASSWORD_FORM);
        logoImage = findViewById(MemberViewIds.RESET_PASSWORD_IMAGE);
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String receivedTempToken = getIntent().getExtras().getString("member_reset_password_temp_token");
            if (!TextUtils.isEmpty(receivedTempToken)) {
                tempToken = receivedTempToken;
            }
        }
    }

    private void setupHeader() {
        setNavTitleText(AppManager.getInstance().getStringId("memberresetpwd_title"));
        logoImage.setImageResource(AppManager.getInstance().getMipmapId("img_common_form_logo_n"));
    }

    /**
     * kitHelper is a raw BaseFormKitHelper, so each configured item is cast back to PasswordItem
     * to reach the equality setters. The list runs: password, spacer, confirmation, spacer, reset
     * button.
     */
    protected void setupForm() {
        BaseFormKitHelper kitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int marginHorizontal = getResources().getDimensionPixelSize(MemberDimenIds.HORIZONTAL_MARGIN);
        int marginVertical = mContext.getResources().getDimensionPixelOffset(MemberDimenIds.VERTICAL_MARGIN);
        formAdapter = new OptionListAdapter();
        passwordItem = (PasswordItem) kitHelper.getDefaultSettingPasswordItem(FormStyleManager.getInstance().getFormStyle())
                .setTitleText(AppManager.getInstance().getStringId("memberresetpwd_pwd"))
                .setHint(AppManager.getInstance().getStringId("memberresetpwd_p_pwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppManager.getInstance().getStringId("memberresetpwd_pwd")));
        confirmPasswordItem = (PasswordItem) kitHelper.getDefaultSettingPasswordItem(FormStyleManager.getInstance().getFormStyle())
                .setTitleText(AppManager.getInstance().getStringId("memberresetpwd_pwdconfirm"))
                .setHint(AppManager.getInstance().getStringId("memberresetpwd_p_pwdconfirm"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppManager.getInstance().getStringId("memberresetpwd_pwdconfirm")));
        // The confirmation item is compared against this one, and the inconsistent-password text
        // is the message used when they differ.
        passwordItem.setValidateEqualItem(confirmPasswordItem);
        passwordItem.setValidateNotEqualMessage(getString(AppManager.getInstance().getStringId("memberresetpwd_e_inconsistpwd")));
        resetButton = new ButtonItem(mContext)
                .setText(AppManager.getInstance().getStringId("memberresetpwd_b_reset"))
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_main_text")))
                .setCornerRadiusRes(MemberDimenIds.BUTTON_RADIUS)
                .setPadding(0, marginVertical, 0, marginVertical)
                .setMargin(marginHorizontal, 0, marginHorizontal, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(this::onResetClick);
        formAdapter.addItem(passwordItem);
        formAdapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(MemberDimenIds.HORIZONTAL_MARGIN)));
        formAdapter.addItem(confirmPasswordItem);
        formAdapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelSize(MemberDimenIds.ITEM_SPACING)));
        formAdapter.addItem(resetButton);
        formView.setAdapter(formAdapter);
    }

    /**
     * validateForm returns true when there is an error, hence the negation: the request is sent
     * only when no error was found.
     */
    private void onResetClick(View view) {
        if (!validateForm(formAdapter)) {
            resetPassword();
        }
    }

    /**
     * Shows any error in a dialog and reports whether one existed; getFormError decides what
     * counts as an error.
     */
    protected boolean validateForm(OptionListAdapter formAdapter) {
        String error = getFormError(formAdapter);
        if(!TextUtils.isEmpty(error)){
            Utility.showCommonDialog(mContext, error, null);
            return true;
        }else {
            return false;
        }
    }


    /**
     * Being protected, this can be overridden to add checks. Any non-empty result blocks the
     * reset, while "" lets it through.
     */
    protected String getFormError(OptionListAdapter formAdapter){
        if (!formAdapter.isValid()) {
            return Utility.getFormEmptyErrorMessage(formAdapter);
        }else {
            return "";
        }
    }

    /**
     * Sends only the first field's text together with tempToken. onStart shows the progress
     * dialog, onRequestDone dismisses it, and a failure shows the request-failure dialog.
     */
    protected void resetPassword() {
        MemberReflectHelper.getInstance().resetPassword(mContext, passwordItem.getInputString(), tempToken,
                new BaseMemberReflectHelper.MemberResetPasswordListener() {

                    private void onDialogOk(View view) {
                        openLoginScreen();
                    }

                    @Override
                    public void onSuccess(EmptyResultResponse response) {
                        Utility.showCommonDialog(mContext, response.getRm(), this::onDialogOk);
                    }

                    @Override
                    public void onFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                        Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
                    }

                    @Override
                    public void onRequestDone() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }
                });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing login screen in the task and removes this
     * screen and any others above it.
     */
    protected void openLoginScreen() {
        ARouter.getInstance().build(getString(MemberTextIds.LOGIN_SCREEN))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                          Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(mContext);
    }

}
