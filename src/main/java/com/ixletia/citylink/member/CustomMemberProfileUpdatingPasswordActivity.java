/*
 * Screen that changes a logged-in member's password. setupForm builds three password fields (old,
 * new and confirmation) and a submit button. The new-password item is linked to the confirmation
 * item and given its own mismatch message. On submit the adapter validates the form, and a failure
 * is shown in a dialog instead of a request being sent. A valid form posts the old and new
 * passwords; on success the server's message is shown, and that dialog's listener finishes the
 * screen.
 */
package com.ixletia.citylink.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixletia.citylink.model.backend.UpdatePasswordBody;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import androidx.core.content.ContextCompat;

import app.api.UserApi;
import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DividerItem;

import java.util.ArrayList;

public class CustomMemberProfileUpdatingPasswordActivity extends BaseActivity {
    private FormView formView;
    private ImageView logoView;

    private ButtonItem submitButton;
    /**
     * Fields because submitUpdate reads the old and new values at submit time. The confirmation
     * value takes part only in validation and is never sent.
     */
    private PasswordItem oldPasswordItem;
    private PasswordItem newPasswordItem;
    private PasswordItem confirmPasswordItem;
    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_proflie_updating_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound first because setupTitleAndLogo and setupForm both use logoView and
        // formView.
        bindViews();
        setupTitleAndLogo();
        setupForm();
    }

    private void bindViews() {
        formView = findViewById(R.id.updatingpwd_form);
        logoView = findViewById(R.id.updatingpwd_logo);
    }

    private void setupForm() {
        // Raw helper used only as a factory for pre-styled password items; each result is cast to
        // PasswordItem.
        BaseFormKitHelper formKit = new MemberFormKit(mContext, new ArrayList<>());
        int marginLeftRight = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int defaultPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        OptionListAdapter adapter = new OptionListAdapter();

        oldPasswordItem  = (PasswordItem) formKit.getDefaultSettingPasswordItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberprofileupdatepwd_oldpwd)
                .setHint(R.string.memberprofileupdatepwd_p_oldpwd)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberprofileupdatepwd_oldpwd));
        // Only the new password is given a format error message in addition to its empty message.
        newPasswordItem  = (PasswordItem) formKit.getDefaultSettingPasswordItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberprofileupdatepwd_newpwd)
                .setHint(R.string.memberprofileupdatepwd_p_newpwd)
                .setRegexErrorMessage(getString(R.string.g_e_formincorrectpwdformat))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberprofileupdatepwd_newpwd));
        confirmPasswordItem  = (PasswordItem) formKit.getDefaultSettingPasswordItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberprofileupdatepwd_newpwdconfirm)
                .setHint(R.string.memberprofileupdatepwd_p_newpwdconfirm)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberprofileupdatepwd_newpwdconfirm));
        // The equality link is set on the new-password item, and the next line gives it the text
        // used when the two entries differ.
        newPasswordItem.setValidateEqualItem(confirmPasswordItem);
        newPasswordItem.setValidateNotEqualMessage(getString(R.string.memberprofileupdatepwd_e_inconsistpwd));
        submitButton = new ButtonItem(mContext)
                .setText(R.string.memberprofileupdatepwd_b_update)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                        .setTextSize(R.dimen.m)
                        .setPadding(0, defaultPadding, 0, defaultPadding)
                        .setMargin(marginLeftRight, 0, marginLeftRight, 0)
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.btn_main))
                        .setOnClickListener(v -> onSubmitClicked(adapter, v));

        // Shown in the order added: old, new, confirmation and then the submit button, with spacer
        // rows between them.
        adapter.addItem(oldPasswordItem);
        adapter.addItem(new DividerItem( mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        adapter.addItem(newPasswordItem);
        adapter.addItem(new DividerItem( mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        adapter.addItem(confirmPasswordItem);
        adapter.addItem(new DividerItem( mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_20)));
        adapter.addItem(submitButton);
        formView.setAdapter(adapter);
    }

    private void setupTitleAndLogo() {
        setNavTitleText(R.string.memberprofileupdatepwd_title);
        logoView.setImageResource(R.mipmap.img_common_form_logo_n);
    }

    private void onSubmitClicked(OptionListAdapter adapter, View widget) {
        // The builder holds at most one entry: the form's error text followed by a newline. If the
        // form is invalid, even an empty error text leaves "\n" behind, so the dialog still shows
        // and nothing is sent.
        boolean isFormValid = adapter.isValid();
        StringBuilder message = new StringBuilder();

        if (! isFormValid) {
            message.append(Utility.getFormEmptyErrorMessage(adapter));
            message.append("\n");
        }

        // An empty string here means the form passed validation, and the request goes out.
        String messageStr = message.toString();
        if (! TextUtils.isEmpty(messageStr)) {
            Utility.showCommonDialog(mContext, messageStr, null);
            return;
        }

        submitUpdate();
    }

    /**
     * On success it shows the server's message and passes onDoneClicked as the dialog's listener,
     * which finishes the screen. Failures show an error dialog and leave the form in place for a
     * retry. onRequestDone closes the progress dialog from submitUpdate.
     */
    private final ApiCallback updateCallback = new ApiCallback<EmptyRcRmJsonResponse>() {
        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse data) {
            Utility.showCommonDialog(mContext, data.getRM(), v -> onDoneClicked(v));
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

    private void onDoneClicked(View widget) {
        finish();
    }

    private void submitUpdate() {
        // Only the old and new passwords are sent.
        UpdatePasswordBody body = new UpdatePasswordBody(mContext, oldPasswordItem.getInputString(), newPasswordItem.getInputString());

        // Shown before the call and dismissed by updateCallback.onRequestDone.
        showProgressDialog();
        UserApi.getInstance().updatePassword(body, new ApiObserver<>(mContext, updateCallback));
    }
}
