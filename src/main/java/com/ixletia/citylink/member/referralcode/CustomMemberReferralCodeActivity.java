/*
 * Fetches the member's referral code from the backend and shows it on the base referral-code
 * screen. The base class's loadData hook starts the request and shows a progress dialog. The
 * shared callback stores the returned code in referralCode, pushes it into the referral code view,
 * and dismisses the dialog in onRequestDone. getReferralCode returns whatever has been stored, so
 * it is null until a successful response arrives.
 */
package com.ixletia.citylink.member.referralcode;

import android.os.Bundle;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.GetRecommendedCodeBody;
import com.ixletia.citylink.model.backend.GetRecommendedCodeResponse;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmmember.MemberReferralCodeActivity;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import app.api.UserApi;

public class CustomMemberReferralCodeActivity extends MemberReferralCodeActivity {
    private FloatingButtonHelper floatingButtonHelper;
    private String referralCode;

    /**
     * Kept as a field so every request shares one callback, and so its onRequestSuccess can write
     * referralCode, which getReferralCode later reads.
     */
    private ApiCallback referralCallback = new ApiCallback<GetRecommendedCodeResponse>() {
        @Override
        public void onRequestSuccess(GetRecommendedCodeResponse response) {
            // The code is stored before the view is updated, so getReferralCode and the displayed
            // text hold the same value.
            referralCode = response.getData();
            getReferralCodeView().setInputString(referralCode);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // A failure leaves referralCode unchanged and only shows the failure dialog.
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    private void initFloatingButton() {
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    private void loadReferralCode() {
        // The dialog opened here is closed by the callback's onRequestDone.
        showProgressDialog();
        GetRecommendedCodeBody body = new GetRecommendedCodeBody(mContext);
        UserApi.getInstance().getRecommendedCode(body, new ApiObserver<>(mContext, referralCallback));
    }

    @Override
    protected void loadData() {
        loadReferralCode();
    }

    @Override
    protected int getContentView() {
        // Override this method to use a custom layout file.
        return R.layout.activity_custom_member_referral_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFloatingButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_referral));
    }

    @Override
    protected String getReferralCode() {
        // Referral code loaded from the backend.
        return referralCode;
    }
}
