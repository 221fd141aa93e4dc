/*
 * The SMS variant of the forgotten-password screen. Its form has only the account field, which
 * after validation is posted through MemberDataAPI as a forget-password SMS request. On success it
 * opens the same verify route with the same two extras: the account, and the response data as the
 * temporary token. Views come from a view binding rather than findViewById. The progress dialog
 * opened before the request is closed in the callback's onRequestDone.
 */
package com.ixvovo.mmrmmember;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.StringResIds;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import binding.ForgetPasswordSmsBinding;
import app.config.AppManager;
import dataapi.MemberDataAPI;

import java.util.ArrayList;

import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.FormStyleManager;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForgetPasswordSMSActivity extends BaseActivity {

    protected ForgetPasswordSmsBinding viewBinding;
    /**
     * accountItem is read both when the request is built and in the success callback, so the route
     * receives the field's text at response time.
     */
    protected AccountItem accountItem;
    protected ButtonItem sendButton;
    protected DialogOption noteItem;

    @Override
    protected int getContentView() {
        return LayoutIds.activityForgetPasswordSms;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        // viewBinding is assigned only here, so setupTitleAndLogo and setupSmsForm depend on this
        // having run before they dereference it.
        viewBinding = ForgetPasswordSmsBinding.inflate(getLayoutInflater());
        return viewBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleAndLogo();
        setupSmsForm();
    }

    private void setupTitleAndLogo() {
        setNavTitleText(AppManager.getInstance().getStringId("memberforgetpwd_title"));
        viewBinding.logoImageView.setImageResource(AppManager.getInstance().getMipmapId("img_common_form_logo_n"));
    }


    private void setupSmsForm() {
        BaseFormKitHelper<MemberProfileDataBean> formKit = new MemberFormKit(mContext, new ArrayList<>());
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.sideMargin);
        int sidePadding = mContext.getResources()
                .getDimensionPixelOffset(R.dimen.sidePadding);

        OptionListAdapter adapter = new OptionListAdapter();
        accountItem = formKit.getDefaultAccountItem(FormStyleManager.getInstance().getFormStyle());
        accountItem.setTitleText(AppManager.getInstance().getStringId("memberforgetpwd_account"))
                .setHint(AppManager.getInstance().getStringId("memberforgetpwd_p_account"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppManager.getInstance().getStringId("memberforgetpwd_account")));
        // When this setting is on, only the account's format validator is cleared. The empty-error
        // message set above stays.
        if (AppManager.getInstance()
                .getLocalConfigHelper()
                .isAuthRelatedFormValidationDisabledForOldData()) {
            accountItem.clearFormatValidator();
        }

        noteItem = new DialogOption(mContext).setText(AppManager.getInstance()
                        .getStringId("memberforgetpwd_note"))
                .setTextSize(R.dimen.noteTextSize)
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance()
                        .getThemeColorId("background_text_second")))
                .setPadding(sidePadding, 0, sidePadding, 0);

        sendButton = new ButtonItem(mContext).setText(AppManager.getInstance()
                        .getStringId("memberforgetpwd_b_send"))
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_main_text")))
                .setTextSize(R.dimen.buttonTextSize)
                .setMargin(0, sidePadding, 0, sidePadding)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_main_background")))
                .setPadding(sideMargin, 0, sideMargin, 0)
                .setOnClickListener(v -> onSendClicked(adapter, v));

        // Order on screen: account field, spacer, note, spacer, send button.
        adapter.addItem(accountItem);
        adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.itemSpacing)));
        adapter.addItem(noteItem);
        adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.itemSpacing)));
        adapter.addItem(sendButton);
        viewBinding.formView.setAdapter(adapter);
    }

    private void onSendClicked(OptionListAdapter adapter, View view) {
        validateAndSubmit(adapter);
    }

    protected void validateAndSubmit(OptionListAdapter adapter) {
        // An invalid form shows the combined error message, and no SMS request is sent.
        if (!adapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
            return;
        }
        submitForgetPasswordSms();
    }

    private void submitForgetPasswordSms() {
        // The params take the context as well as the account text.
        ForgetPasswordSMSBody.Params params = new ForgetPasswordSMSBody.Params(mContext, accountItem.getInputString());
        ForgetPasswordSMSBody body = new ForgetPasswordSMSBody(params);
        showProgressDialog();
        MemberDataAPI.getInstance().forgetPasswordSMS(body, new ApiObserver<ForgetPasswordSMSResponse>(
                mContext, smsCallback));
    }

    private ApiCallback smsCallback = new ApiCallback<ForgetPasswordSMSResponse>() {
        @Override
        public void onRequestSuccess(ForgetPasswordSMSResponse response) {
            // This screen is not finished. The account goes under the mobile key and the response
            // data under the temp-token key, the same keys ForgetPasswordActivity uses.
            ARouter.getInstance().build(getString(StringResIds.forgetPasswordVerifyRoute))
                    .withString("member_forget_password_verify_mobile", accountItem.getInputString())
                    .withString("member_forget_password_verify_temp_token", response.getData())
                    .navigation();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, message);
        }

        @Override
        public void onRequestDone(String apiRequestName) {
            // The dialog closes when this request reports done; no pending list is kept here.
            dismissProgressDialog();
        }
    };
}
