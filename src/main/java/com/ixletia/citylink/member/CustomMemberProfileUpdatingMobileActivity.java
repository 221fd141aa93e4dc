/*
 * Changes the member's mobile number in two requests: the password is checked first, then the new
 * number is sent. setupForm builds a form with a mobile field, a password field and a submit
 * button. The button validates the fields and calls verifyPassword; when that request succeeds,
 * updateMobile sends a profile update that holds only the "mobile" key. A successful update shows
 * the server's message, and confirming it opens the mobile-verify route with the new number. The
 * progress dialog opens in verifyPassword and closes when the password check fails or when the
 * update request finishes.
 */
package com.ixletia.citylink.member;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixletia.citylink.model.backend.UpdateUserInfoBody;
import com.ixletia.citylink.model.backend.VerifyIdentityBody;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;

import app.api.UserApi;
import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomMemberProfileUpdatingMobileActivity extends BaseActivity {

    private FormView updateForm;
    private ImageView logoView;
    private EditTextItem mobileItem;
    private PasswordItem passwordItem;
    private ButtonItem submitButton;
    /**
     * Set in updateMobile and read later in openVerifyPage, so the verify page gets the same
     * number that was submitted.
     */
    private String newMobile;

    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_profile_updating_mobile;
    }

    private void bindViews() {
        updateForm = findViewById(R.id.member_update_mobile_form);
        logoView = findViewById(R.id.member_update_mobile_logo);
    }

    private void setupForm() {
        // The form kit gets an empty settings list and is used here only to create the preset
        // mobile and password items.
        BaseFormKitHelper baseFormKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int buttonPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        OptionListAdapter formAdapter = new OptionListAdapter();

        mobileItem = baseFormKitHelper.getDefaultSettingMobileItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberprofileupdatemobile_mobile)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberprofileupdatemobile_mobile))
                .setHint(R.string.memberprofileupdatemobile_p_mobile)
                .setInputType(InputType.TYPE_CLASS_PHONE);

        // The cast relies on the preset password item being a PasswordItem.
        passwordItem =  (PasswordItem)baseFormKitHelper.getDefaultSettingPasswordItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberprofileupdatemobile_pwd)
                .setHint(R.string.memberprofileupdatemobile_p_pwd)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberprofileupdatemobile_pwd));

        submitButton = new ButtonItem(mContext)
                .setText(R.string.memberprofileupdatemobile_b_update)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setTextSize(R.dimen.m)
                .setPadding(0, buttonPadding, 0, buttonPadding)
                .setMargin(horizontalMargin, 0, horizontalMargin, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.btn_main))
                .setOnClickListener(v -> validateAndVerify(formAdapter, v));

        formAdapter.addItem(mobileItem);
        formAdapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_10)));
        formAdapter.addItem(passwordItem);
        formAdapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_10)));
        formAdapter.addItem(submitButton);

        updateForm.setAdapter(formAdapter);
    }

    private void setupHeader() {
        setNavTitleText(R.string.memberprofileupdatemobile_title);
        logoView.setImageResource(R.mipmap.img_common_form_logo_n);
    }

    /**
     * Checks that every field is filled; if any is empty, the message is shown and no request is
     * sent.
     */
    private void validateAndVerify(OptionListAdapter adapter, View v) {
        boolean validateResult = adapter.isValid();
        StringBuilder errorMessage = new StringBuilder();
        if (!validateResult) {
            errorMessage.append(Utility.getFormEmptyErrorMessage(adapter));
            errorMessage.append("\n");
        }
        String errorMessageString = errorMessage.toString();
        if (!TextUtils.isEmpty(errorMessageString)) {
            Utility.showCommonDialog(mContext, errorMessageString, null);
            return;
        }

        verifyPassword();
    }

    private void updateMobile() {
        // Reads the number when the password check succeeds, so the value sent is whatever the
        // field holds at that moment.
        newMobile = mobileItem.getInputString();
        MemberProfileDataBean memberProfileDataBean = new MemberProfileDataBean();
        memberProfileDataBean.setCustomKeyParameter("mobile", newMobile);
        UserApi.getInstance().updateUserInfo(new UpdateUserInfoBody(mContext, memberProfileDataBean), new ApiObserver<>(mContext, updateCallback));
    }

    // The mobile number is only updated after the password has been verified
    private void verifyPassword() {
        showProgressDialog();
        UserApi.getInstance().verifyIdentity(new VerifyIdentityBody(mContext, passwordItem.getInputString())
                , new ApiObserver<>(mContext, new ApiCallback<EmptyRcRmJsonResponse>() {
                    @Override
                    public void onRequestSuccess(EmptyRcRmJsonResponse emptyRcRmJsonResponse) {
                        updateMobile();
                    }

                    // Left empty so the progress dialog stays open into the update request; only a
                    // failed check closes it here.
                    @Override
                    public void onRequestDone(String requestTag) {

                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                        dismissProgressDialog();
                        Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
                    }
                }));
    }


    private ApiCallback updateCallback = new ApiCallback<EmptyRcRmJsonResponse>() {

        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse data) {
            Utility.showCommonDialog(mContext, data.getRM(), v -> openVerifyPage(v));
        }

        private void openVerifyPage(View v) {
            ARouter.getInstance().build(getString(R.string.member_router_member_updating_mobile_verify))
                    .withString("member_profile_updating_mobile_verify_mobile", newMobile)
                    .navigation(mContext);
        }

        @Override
        public void onRequestDone(String requestTag) {
            // Closes the dialog that verifyPassword opened, once the update request finishes.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        setupHeader();
        setupForm();
    }
}
