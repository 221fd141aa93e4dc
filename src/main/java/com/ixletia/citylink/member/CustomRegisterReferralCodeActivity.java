/*
 * Screen where a member may enter a referral code of up to four characters or skip it. The launch
 * flag isFromMemberHome decides where both exits go: with the flag set, the screen just finishes.
 * Otherwise it routes to the member portal and clears the screens above it. Back navigation is
 * blocked, so successful submission and skip are the only ways out.
 */
package com.ixletia.citylink.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixletia.citylink.helper.CustomBundleKey;
import com.ixletia.citylink.model.backend.Credential;
import com.ixletia.citylink.model.backend.SetRecommendedBody;
import com.ixletia.citylink.model.backend.SetRecommendedResponse;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;

import app.api.UserApi;
import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;

public class CustomRegisterReferralCodeActivity extends BaseActivity {
    /**
     * False unless the launching intent sets it, so without extras both exits lead to the member
     * portal.
     */
    private boolean isFromMemberHome;

    /**
     * Kept as a field so the OK handler can validate the form after setup.
     */
    private OptionListAdapter formAdapter;
    /**
     * Assigned by the view binding class rather than through findViewById.
     */
    @BindView(R.id.formView)
    FormView mFormView;

    private EditTextItem referralCodeItem;
    private DialogOption footerItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_register_referral_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentFlag();
        setupNav();
        setupForm();
    }

    private void readIntentFlag() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            isFromMemberHome = getIntent().getBooleanExtra(CustomBundleKey.MEMBER_REGISTER_VERIFY_IS_FROM_MEMBERHOME, false);

        }
    }

    private void setupNav() {
        setNavTitleText(R.string.memberregisterreferral_title);

        // With the back button hidden and onBackPressed left empty, OK and skip are the only
        // exits.
        setNavBackVisibility(false);
    }

    private void setupForm() {
        BaseFormKitHelper<MemberProfileDataBean> formKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int defaultPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        formAdapter = new OptionListAdapter();

        // Input is capped at four characters of plain text. The empty-error message is what the OK
        // handler shows when nothing is entered.
        referralCodeItem = formKitHelper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberregisterreferral_referralcode)
                .setHint(R.string.memberregisterreferral_p_referralcode)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberregisterreferral_referralcode))
                .setInputMaxLength(4)
                .setInputType(InputType.TYPE_CLASS_TEXT);

        footerItem = new DialogOption(mContext)
                .setText(getString(R.string.memberregisterreferral_footer))
                .setTextSize(R.dimen.s)
                .setPadding(defaultPadding, 0, defaultPadding, 0);
        formAdapter.addItem(referralCodeItem);
        formAdapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        formAdapter.addItem(footerItem);
        mFormView.setAdapter(formAdapter);
    }

    /**
     * With the member-home flag set, a success simply finishes. Otherwise the server's message is
     * shown, and onOkDialogClosed is that dialog's listener. Failures keep the user here to retry
     * or skip.
     */
    private final ApiCallback referralCallback = new ApiCallback<SetRecommendedResponse>() {
        @Override
        public void onRequestSuccess(SetRecommendedResponse data) {
            if (!isFromMemberHome) {
                Utility.showCommonDialog(mContext, data.getRM(), v -> onOkDialogClosed(v));
            } else {
                finish();
            }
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

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a portal screen already in the task and closes every screen
     * above it, including this one.
     */
    private void onOkDialogClosed(View widget) {
        ARouter.getInstance().build(getString(R.string.router_member_portal))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(mContext);
    }

    private void submitReferral() {
        // Sends member credentials built from the context together with the entered code.
        SetRecommendedBody body = new SetRecommendedBody(new Credential(mContext), referralCodeItem.getInputString(), 1);
        UserApi.getInstance().setRecommended(body, new ApiObserver<>(mContext, referralCallback));
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @OnClick({R.id.ok, R.id.skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // An invalid form whose error text is empty shows nothing, so the tap has no
                // visible effect.
                if (formAdapter.isValid()) {
                    submitReferral();
                } else {
                    String formEmptyError = Utility.getFormEmptyErrorMessage(formAdapter);
                    if (! TextUtils.isEmpty(formEmptyError)) {
                        Utility.showCommonDialog(mContext, formEmptyError, null);
                    }
                }
                break;
            case R.id.skip:
                // Skip uses the same flag as the success path to choose between finishing and
                // opening the member portal.
                if (!isFromMemberHome) {
                    ARouter.getInstance().build(getString(R.string.router_member_portal))
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .navigation(mContext);
                } else {
                    finish();
                }
                break;
        }
    }
}
