/*
 * Collects an account, a chosen security question and its answer, validates the form, and posts
 * the three values as a forget-password request through MemberAPI. The question texts come from
 * MemberReflectHelper. The picker stores both the shown text and an enum value derived from it,
 * and the request sends that value. On success, the account and the response data (as a temporary
 * token) go to the password-verify route via ARouter; failures show a dialog. The progress dialog
 * opened before the request is closed in the callback's onRequestDone.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ViewIds;
import com.ixvovo.mmrmbase.StringResIds;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberSecurityQuestionHelper;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordBody;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordResponse;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmacommonkit.widget.KeyboardHelper;
import com.ixvovo.wmaformview.FormView;

import app.config.AppManager;

import java.util.ArrayList;
import java.util.List;

import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.PickerItem;
import com.ixvovo.wmaformview.FormStyleManager;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForgetPasswordActivity extends BaseActivity {

    private FormView formView;
    private ImageView logoImageView;
    /**
     * accountItem is read when the request is built and again in the success callback, so the
     * route receives whatever text the field holds when the response arrives.
     */
    private AccountItem accountItem;
    private PickerItem securityQuestionItem;
    private DialogOption noteItem;
    private EditTextItem answerItem;
    private ButtonItem sendButton;

    @Override
    protected int getContentView() {
        return LayoutIds.activityForgetPassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews comes first because the title, logo and form setup write into the views it
        // finds.
        bindViews();
        setupTitleAndLogo();
        setupPasswordForm();
    }

    private void bindViews() {
        formView = findViewById(ViewIds.forgetPasswordForm);
        logoImageView = findViewById(ViewIds.forgetPasswordLogo);
    }

    private void setupTitleAndLogo() {
        setNavTitleText(AppManager.getInstance()
                .getStringId("memberforgetpwd_title"));
        logoImageView.setImageResource(AppManager.getInstance()
                .getMipmapId("img_common_form_logo_n"));
    }

    private void setupPasswordForm() {
        BaseFormKitHelper<MemberProfileDataBean> formKit = new MemberFormKit(mContext, new ArrayList<>());
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.sideMargin);
        int sidePadding = mContext.getResources()
                .getDimensionPixelOffset(R.dimen.sidePadding);
        // Fetched once. The same list fills the picker and maps the picked index back to its text.
        List<String> securityQuestionOptions = MemberReflectHelper.getInstance()
                .getMemberSecurityQuestionOptions();

        OptionListAdapter adapter = new OptionListAdapter();
        accountItem = formKit.getDefaultAccountItem(FormStyleManager.getInstance().getFormStyle());
        accountItem.setEmptyErrorMessage(Utility.getItemEmptyErrorText(
                mContext, AppManager.getInstance().getStringId("memberforgetpwd_account")))
                .setTitleText(AppManager.getInstance()
                        .getStringId("memberforgetpwd_account"))
                .setHint(AppManager.getInstance()
                        .getStringId("memberforgetpwd_p_account"));
        // When this setting is on, only the account's format validator is cleared. The empty-error
        // message set above stays.
        if (AppManager.getInstance()
                .getLocalConfigHelper()
                .isAuthRelatedFormValidationDisabledForOldData()) {
            accountItem.clearFormatValidator();
        }

        securityQuestionItem = formKit.getDefaultSettingPickerItem(FormStyleManager.getInstance().getFormStyle())
                .setTitle(AppManager.getInstance()
                        .getStringId("memberforgetpwd_securityquestion"))
                .setHint(AppManager.getInstance()
                        .getStringId("memberforgetpwd_p_securityquestion"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(
                        mContext, AppManager.getInstance().getStringId("memberforgetpwd_securityquestion")))
                .setOnItemClickListener(picker -> showSecurityQuestionPicker(securityQuestionOptions, picker));
        answerItem = formKit.getSecurityQuestionAnswerItem(FormStyleManager.getInstance().getFormStyle())
                .setTitleText(AppManager.getInstance().getStringId("memberforgetpwd_securityquestionanswer"))
                .setHint(AppManager.getInstance().getStringId("memberforgetpwd_p_securityquestionanswer"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(
                        mContext, AppManager.getInstance().getStringId("memberforgetpwd_securityquestionanswer")))
                .setInputType(InputType.TYPE_CLASS_TEXT);
        // The same setting blanks the answer's regex pattern and regex message, so only the empty
        // check remains on the answer.
        if (AppManager.getInstance()
                .getLocalConfigHelper()
                .isAuthRelatedFormValidationDisabledForOldData()) {
            answerItem.setRegexPattern("");
            answerItem.setRegexErrorMessage("");
        }

        noteItem = new DialogOption(mContext).setText(AppManager.getInstance()
                        .getStringId("memberforgetpwd_note"))
                .setTextSize(R.dimen.noteTextSize)
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance()
                        .getThemeColorId("background_text_second")))
                .setPadding(sidePadding, 0, sidePadding, 0);

        sendButton = new ButtonItem(mContext).setText(AppManager.getInstance()
                        .getStringId("memberforgetpwd_b_send"))
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance()
                        .getThemeColorId("common_btn_background_inside_main_text"))).setTextSize(R.dimen.buttonTextSize)
                .setMargin(0, sidePadding, 0, sidePadding)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance()
                        .getThemeColorId("common_btn_background_inside_main_background")))
                .setPadding(sideMargin, 0, sideMargin, 0)
                .setOnClickListener(v -> onSendClicked(adapter, v));

        // Spacers of sideMargin height separate the three input fields, and spacers of itemSpacing
        // height surround the note.
        adapter.addItem(accountItem);
        adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.sideMargin)));
        adapter.addItem(securityQuestionItem);
        adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.sideMargin)));
        adapter.addItem(answerItem);
        adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.itemSpacing)));
        adapter.addItem(noteItem);
        adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.itemSpacing)));
        adapter.addItem(sendButton);
        formView.setAdapter(adapter);
    }

    private void onSendClicked(OptionListAdapter adapter, View view) {
        // An invalid form shows the combined error message, and no request is sent.
        if (!adapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
            return;
        }
        submitForgetPassword();
    }

    private void showSecurityQuestionPicker(List<String> securityQuestionOptions, PickerItem securityQuestionItem) {
        // The cast requires mContext to be an Activity. The keyboard is hidden before the picker
        // opens.
        KeyboardHelper.hideKeyboard((Activity) mContext);
        securityQuestionItem.showPicker(
                securityQuestionItem.getTitleText(),
                mContext.getString(AppManager.getInstance().getStringId("g_ok")),
                mContext.getString(AppManager.getInstance().getStringId("g_cancel")),
                securityQuestionOptions, new ArrayList<>(), (options1, options2, options3, v) -> {
                    // options1 is the picked index in securityQuestionOptions. For example, index
                    // 2 picks the third question text, which becomes the visible content.
                    String selectedSecurityQuestion = securityQuestionOptions.get(options1);
                    securityQuestionItem.setContent(selectedSecurityQuestion);
                    // The value is the question's enum form from MemberSecurityQuestionHelper, and
                    // the request sends this value rather than the text.
                    securityQuestionItem
                            .setValue(MemberSecurityQuestionHelper.getSecurityQuestionEnum(mContext, selectedSecurityQuestion));
                    // Clears an earlier empty-field error now that a question is set.
                    securityQuestionItem.setErrorVisible(false);
                });
    }

    private void submitForgetPassword() {
        // The body is built from the account text, the question value and the answer text, in that
        // order.
        ForgetPasswordBody.Params params = new ForgetPasswordBody.Params(
                accountItem.getInputString(), securityQuestionItem.getValue(), answerItem.getInputString());
        ForgetPasswordBody body = new ForgetPasswordBody(params);
        showProgressDialog();
        MemberAPI.getInstance().forgetPassword(body, new ApiObserver<>(mContext, forgetPasswordCallback));
    }

    private ApiCallback forgetPasswordCallback = new ApiCallback<ForgetPasswordResponse>() {

        @Override
        public void onRequestSuccess(ForgetPasswordResponse response) {
            // This screen is not finished. The verify route gets the account under the mobile key
            // and the response data under the temp-token key.
            ARouter.getInstance().build(getString(StringResIds.forgetPasswordVerifyRoute))
                    .withString("member_forget_password_verify_mobile",
                            accountItem.getInputString())
                    .withString("member_forget_password_verify_temp_token",
                            response.getData())
                    .navigation();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, message);
        }

        @Override
        public void onRequestDone(String apiRequestName) {
            // No pending list is kept here; the dialog closes when this single request reports
            // done.
            dismissProgressDialog();
        }
    };
}
