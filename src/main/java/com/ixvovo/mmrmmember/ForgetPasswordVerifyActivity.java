/*
 * Shows a form with a numeric code field, a footer naming the mobile number and a verify button. A
 * tap validates the form, then sends the temporary token from the intent together with the typed
 * code. On success it opens the reset-password route, passing the response data as that screen's
 * temporary token. A progress dialog covers the request from the tap until onRequestDone.
 */
package com.ixvovo.mmrmmember;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordVerifyBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.FormStyleManager;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.OptionListAdapter;

import java.util.ArrayList;

import app.config.AppManager;

/**
 * The SMS code of a password reset begun by ForgetPasswordActivity or ForgetPasswordSMSActivity
 * (extras member_forget_password_verify_mobile / _temp_token). The platform answers a right code
 * with the verify id that ResetPasswordActivity sends with the new password.
 */
public class ForgetPasswordVerifyActivity extends BaseActivity {

    private EditTextItem verifyCodeItem;
    /**
     * Read from the intent in onCreate; null if the extra is absent.
     */
    private String tempToken;

    @Override
    protected int getContentView() {
        // Reuses the register verify layout and its form view.
        return MemberActivityLayoutIds.REGISTER_VERIFY_LAYOUT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tempToken = getIntent().getStringExtra("member_forget_password_verify_temp_token");
        setNavTitleText(AppManager.getInstance().getStringId("memberregisterverify_title"));
        // getDimensionPixelSize rounds to whole pixels, while getDimensionPixelOffset on the next
        // line truncates.
        int marginHorizontal = getResources().getDimensionPixelSize(MemberDimenIds.HORIZONTAL_MARGIN);
        int marginVertical = getResources().getDimensionPixelOffset(MemberDimenIds.VERTICAL_MARGIN);
        OptionListAdapter adapter = new OptionListAdapter();
        // The kit gets an empty section list and is used only for its default verify code item
        // style.
        verifyCodeItem = new MemberFormKit(mContext, new ArrayList<>())
                .getDefaultSettingVerifyCodeItem(FormStyleManager.getInstance().getFormStyle())
                .setTitleText(AppManager.getInstance().getStringId("memberregisterverify_verifycode"))
                .setHint(AppManager.getInstance().getStringId("memberregisterverify_p_verifycode"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppManager.getInstance().getStringId("memberregisterverify_verifycode")))
                .setInputType(InputType.TYPE_CLASS_NUMBER);
        adapter.addItem(verifyCodeItem);
        adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(MemberDimenIds.ITEM_SPACING)));
        // The footer string is formatted with the mobile extra; if that extra is missing, the text
        // shows "null".
        adapter.addItem(new DialogOption(mContext)
                .setText(getString(AppManager.getInstance().getStringId("memberregisterverify_footer"),
                        getIntent().getStringExtra("member_forget_password_verify_mobile")))
                .setTextSize(MemberDimenIds.FOOTER_TEXT_SIZE)
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("background_text_second")))
                .setPadding(marginVertical, 0, marginVertical, 0));
        adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(MemberDimenIds.ITEM_SPACING)));
        adapter.addItem(new ButtonItem(mContext)
                .setText(AppManager.getInstance().getStringId("memberregisterverify_b_verify"))
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_main_text")))
                .setCornerRadiusRes(MemberDimenIds.BUTTON_RADIUS)
                .setPadding(0, marginVertical, 0, marginVertical)
                .setMargin(marginHorizontal, 0, marginHorizontal, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(v -> onVerifyClick(adapter)));
        ((FormView) findViewById(MemberViewIds.REGISTER_VERIFY_FORM)).setAdapter(adapter);
    }

    /**
     * Nothing is sent unless every form item is valid; for example, an empty code field shows the
     * combined empty-field message instead.
     */
    private void onVerifyClick(OptionListAdapter adapter) {
        if (!adapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
            return;
        }
        // Shown before the request starts and dismissed in the callback's onRequestDone.
        showProgressDialog();
        MemberAPI.getInstance().forgetPasswordVerify(new ForgetPasswordVerifyBody(tempToken, verifyCodeItem.getInputString()),
                new ApiObserver<>(mContext, verifyCallback));
    }

    /**
     * Created along with the activity; it uses mContext and the string resources only when the
     * response arrives.
     */
    private ApiCallback verifyCallback = new ApiCallback<ForgetPasswordResponse>() {
        @Override
        public void onRequestSuccess(ForgetPasswordResponse response) {
            // This screen is not finished, so going back returns to the code entry.
            ARouter.getInstance().build(getString(R.string.mmrmmember_router_reset_password))
                    .withString("member_reset_password_temp_token", response.getData())
                    .navigation(mContext);
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, message);
        }

        @Override
        public void onRequestDone(String apiRequestName) {
            // Closes the dialog opened in onVerifyClick.
            dismissProgressDialog();
        }
    };
}
