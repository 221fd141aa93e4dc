/*
 * Builds the member home screen: on each resume it fetches the user's profile and, for active
 * members, the bonus-point summary, then fills a FormView with a header card and grids of action
 * buttons. Each fetch records its callback's class name in pendingRequests, and that callback's
 * onRequestDone removes the tag it receives, so the screen is built only once the list drains. The
 * header shows total points and the next one or two expiring amounts, and the action rows come
 * from MemberActionHelper's configuration. Tapping an action routes through ARouter, and most
 * gated actions send unverified members to the register-verify screen instead. The benefits button
 * fetches the member_benefits term on demand and opens it.
 */
package com.ixletia.citylink.member;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixletia.citylink.R;
import com.ixletia.citylink.formitem.MemberHeaderItem;
import com.ixletia.citylink.formitem.TextWithIconItem;
import com.ixletia.citylink.formitem.ThreeColumnItem;
import com.ixletia.citylink.helper.CustomBundleKey;
import com.ixletia.citylink.helper.MemberActionHelper;
import com.ixletia.citylink.model.backend.BonusSummaryResponse;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.UserInfo;
import com.ixletia.citylink.model.backend.UserInfoResponse;
import com.ixletia.citylink.model.local.MemberActionData;
import com.ixletia.citylink.model.local.MemberActionEnum;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.ResourceHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

import formatter.AmountFormatter;

import membership.MemberPrefs;

import com.ixvovo.wmaformview.OptionListAdapter;

import com.ixvovo.wmaformview.TextItem;
import com.ixvovo.wmaformview.FormItem;

import com.alibaba.android.arouter.launcher.ARouter;

import app.api.UserApi;

import termapi.TermApi;

import com.annimon.stream.Stream;

public class CustomMemberHomeActivity extends BaseActivity {

    @BindView(R.id.formView)
    FormView formView;

    /**
     * Starts as an empty object so the greeting and verify routing have a profile to read before
     * the first response replaces it.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Stays null until a summary arrives and is never loaded for inactive members; buildHeader
     * then leaves the point fields unset.
     */
    private BonusSummaryResponse.Results bonusSummary;
    // class names of the callbacks whose requests are still running
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * Recreated from scratch on every completed load rather than updated in place.
     */
    private MemberHeaderItem memberHeaderItem;

    private MemberActionHelper memberActionHelper;
    private BaseFormKitHelper formKitHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_memberhome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHelpers();
        setupNavBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_memberhome));
        // Reloads on every resume, not only in onCreate, so returning from a pushed screen such as
        // verification refetches the profile and points; the header is rebuilt once these requests
        // finish.
        loadUserInfo();
        // Inactive members never queue the second request, so for them the header builds after the
        // profile alone.
        if (MemberPrefs.isMemberActive(mContext)) {
            loadBonusSummary();
        }
    }

    private void initHelpers() {
        memberActionHelper = new MemberActionHelper(mContext);
        // Only getHeaderOrFooter is used from this helper, so its form hooks are left empty and it
        // starts with an empty settings list.
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public void checkItemEditType(FormItem item, FormSettingDataItem formSettingDataItem) {

            }

            @Override
            public void itemClick(FormItem item, FormSettingDataItem formSettingDataItem, boolean isEdit) {

            }

            @Override
            public void setData(Object o) {

            }

            @Override
            public Object getData() {
                return null;
            }
        };
    }

    private void setupNavBar() {
        setNavTitleText(R.string.memberhome_title);
        // Right-hand nav button that opens the member card.
        addNavRightButton(R.mipmap.btn_memberhome_membercard_n_n, this::onMemberCardClick);
    }

    private void checkLoadComplete() {
        // Called from each load callback's onRequestDone; the header builds only after every
        // recorded tag is removed, which needs the tag passed in to equal the recorded class name.
        // List.remove drops one occurrence, so a name added twice by two quick resumes needs two
        // completions.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            buildHeader();
        }
    }

    private void buildHeader() {
        // A fresh adapter replaces the whole form content, so repeated loads do not stack
        // duplicate rows.
        OptionListAdapter optionListAdapter = new OptionListAdapter();

        // Dates default to empty so the expiring titles still format when no summary was loaded.
        String firstExpiryDate = "";
        String secondExpiryDate = "";
        if (bonusSummary != null) {
            firstExpiryDate = bonusSummary.getFirstDate();
            secondExpiryDate = bonusSummary.getSecondDate();
        }

        String firstExpiringTitle = getString(R.string.memberhome_expiringpoint, firstExpiryDate);
        String secondExpiringTitle = getString(R.string.memberhome_expiringpoint, secondExpiryDate);

        // The verified state comes from the stored membership flag, and tapping the header opens
        // the verify screen in either state.
        memberHeaderItem = new MemberHeaderItem(mContext)
                .setVerified(MemberPrefs.isMemberActive(mContext))
                .setVerifyClickListener(this::onHeaderClick);
        // With no summary, the point and expiry fields keep whatever defaults MemberHeaderItem
        // has.
        if (bonusSummary != null) {
            memberHeaderItem.setPoint(AmountFormatter.format(bonusSummary.getTotalBonus()))
                    .setExpiringPointTitle(firstExpiringTitle)
                    .setExpiringPoint(AmountFormatter.format(bonusSummary.getFirstBonus()))
                    .setNextExpiringPointTitle(secondExpiringTitle)
                    .setNextExpiringPoint(AmountFormatter.format(bonusSummary.getSecondBonus()));

            // The second expiry row is shown only when the summary list holds two or more entries;
            // with zero or one it is hidden even though its title and amount were set.
            if (bonusSummary.getBonus_summary().size() <= 1) {
                memberHeaderItem.setNextExpiringVisible(false);
            } else {
                memberHeaderItem.setNextExpiringVisible(true);
            }
        }

        memberHeaderItem.setTip(greetingText());
        optionListAdapter.addItem(memberHeaderItem);

        addMemberActionItems(optionListAdapter);

        formView.setAdapter(optionListAdapter);
    }

    private void onHeaderClick(View v) {
        openRegisterVerify();
    }

    /**
     * Picks the verified or unverified greeting from the stored membership flag and fills in the
     * name from the latest profile.
     */
    private String greetingText() {
        String greeting;
        if (MemberPrefs.isMemberActive(mContext)) {
            greeting = getString(R.string.memberhome_helloverify, userInfo.getName());
        } else {
            greeting = getString(R.string.memberhome_hellounverify, userInfo.getName());
        }
        return greeting;
    }

    /**
     * Sends the mobile from the loaded profile and flags the call as coming from member home with
     * resend on; every unverified tap path ends here.
     */
    private void openRegisterVerify() {
        ARouter.getInstance().build(getString(R.string.member_router_register_verify))
                .withString("member_register_verify_mobile", userInfo.getMobile())
                .withBoolean(CustomBundleKey.MEMBER_REGISTER_VERIFY_IS_FROM_MEMBERHOME, true)
                .withBoolean(CustomBundleKey.MEMBER_REGISTER_VERIFY_RESEND, true)
                .navigation();
    }

    private void addMemberActionItems(OptionListAdapter adapter) {
        // Each configured group becomes an optional bold title row followed by one three-column
        // row of its buttons.
        for (MemberActionData memberActionData : memberActionHelper.getMemberAction().getMemberActionDataList()) {
            List<ButtonBean> buttonList = memberActionData.getButton();
            // fill short rows with empty buttons
            if (memberActionData.getButton().size() <= 2) {
                // Rows of three or more buttons are left unchanged; the bound re-reads
                // getButton().size() on every pass, so how many blanks get added depends on
                // whether buttonList is that same list.
                for (int i = 0; i <= 3 - memberActionData.getButton().size(); i++) {
                    buttonList.add(new ButtonBean());
                }
            }

            // Groups with an empty title get no header row.
            if (!TextUtils.isEmpty(memberActionData.getTitle())) {
                int paddingLeft = getResources().getDimensionPixelSize(R.dimen.common_padding_20);
                int paddingTop = getResources().getDimensionPixelSize(R.dimen.common_padding_24);
                int paddingBottom = getResources().getDimensionPixelSize(R.dimen.common_padding_10);
                String groupTitle = ResourceHelper.getString(this, memberActionData.getTitle());
                TextItem memberMenuTitle = formKitHelper.getHeaderOrFooter(groupTitle);
                memberMenuTitle.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
                memberMenuTitle.setTitleTextSize(R.dimen.m);
                memberMenuTitle.setTitleTextColor(ContextCompat.getColor(mContext, R.color.fixed_black));
                memberMenuTitle.getTitleTextView().setTypeface(null, Typeface.BOLD);
                adapter.addItem(memberMenuTitle);
            }

            adapter.addItem(new ThreeColumnItem(mContext)
                    .setBackgroundColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                    .setAdapter(buildButtonItems(buttonList)));
        }
    }

    private OptionListAdapter buildButtonItems(List<ButtonBean> buttons) {
        OptionListAdapter optionListAdapter = new OptionListAdapter();
        for (ButtonBean button : buttons) {
            TextWithIconItem iconItem = new TextWithIconItem(mContext);
            // Zero width with weight 1 gives every button in the row an equal share of its width,
            // blank padding buttons included.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            iconItem.getView().setLayoutParams(layoutParams);

            iconItem.setIconRes(ResourceHelper.getMipmapId(this, button.getImage().getNormal()));
            iconItem.setText(ResourceHelper.getString(this, button.getTitle(mContext)));
            iconItem.setTextColor(ContextCompat.getColor(mContext, R.color.fixed_black));
            iconItem.setTextSizeRes(R.dimen.m);

            // The click handler is chosen from the button id, so blank padding buttons get
            // whatever their default id maps to.
            bindButtonClick(button.getButton_id(), iconItem);

            optionListAdapter.addItem(iconItem);
        }
        return optionListAdapter;
    }

    /**
     * Ids not listed below get no listener and their button does nothing when tapped. GIFT_HISTORY
     * also stays inert for inactive members.
     */
    private void bindButtonClick(int buttonId, TextWithIconItem iconItem) {

        // Membership is read once here, so a listener chosen for an unverified member stays until
        // the next rebuild after a resume.
        View.OnClickListener listener = null;
        switch (buttonId) {
            case MemberActionEnum.POINT:
                // Gated actions pick their target by membership: active members open the feature,
                // others go through openRegisterVerify.
                listener = MemberPrefs.isMemberActive(this) ? this::openPointDetail : this::onUnverifiedClick;
                break;
            case MemberActionEnum.PROFILE:
                listener = this::openProfile;
                break;
            case MemberActionEnum.SETTING:
                listener = this::openSettings;
                break;
            case MemberActionEnum.INVOICE:
                listener = MemberPrefs.isMemberActive(this) ? this::openInvoices : this::onInvoiceUnverifiedClick;
                break;
            case MemberActionEnum.TXN_HISTORY:
                listener = MemberPrefs.isMemberActive(this) ? this::openTransactionHistory : this::onVerifyPromptClick;
                break;
            case MemberActionEnum.MESSAGE_INBOX:
                listener = this::openMessages;
                break;
            case MemberActionEnum.DEVICE:
                listener = MemberPrefs.isMemberActive(this) ? this::openDeviceList : this::onDeviceUnverifiedClick;
                break;
            case MemberActionEnum.PRIVILEGE:
                listener = this::onBenefitsClick;
                break;
            case MemberActionEnum.SERVICE:
                listener = MemberPrefs.isMemberActive(this) ? this::openServiceHome : this::onServiceUnverifiedClick;
                break;
            case MemberActionEnum.GIFT_HISTORY:
                listener = MemberPrefs.isMemberActive(this) ? this::openGiftHistory : null;
                break;
            case MemberActionEnum.RECOMMEND_CODE:
                listener = MemberPrefs.isMemberActive(this) ? this::openReferral : this::onReferralUnverifiedClick;
                break;
            case MemberActionEnum.EINVOICE_CARRIER:
                listener = MemberPrefs.isMemberActive(this) ? this::openEInvoiceCarrier : this::onEInvoiceUnverifiedClick;
                break;
        }

        // A null listener leaves the view's existing click handling untouched.
        if (listener != null)
            iconItem.getView().setOnClickListener(listener);
    }

    private void onMemberCardClick(View v) {
        MemberReflectHelper.getInstance().showMemberCard(mContext);
    }

    private void onUnverifiedClick(View v) {
        openRegisterVerify();
    }

    private void openPointDetail(View v) {
        ARouter.getInstance().build(getString(R.string.router_point_mypointdetail)).navigation();
    }

    private void openDeviceList(View v) {
        ARouter.getInstance().build(getString(R.string.member_router_member_device)).navigation();
    }

    private void onDeviceUnverifiedClick(View v) {
        openRegisterVerify();
    }

    private void openProfile(View v) {
        ARouter.getInstance().build(getString(R.string.router_member_profile)).navigation();
    }

    private void openSettings(View v) {
        ARouter.getInstance().build(getString(R.string.router_setting_home)).navigation();
    }

    private void openInvoices(View v) {
        ARouter.getInstance().build(getString(R.string.member_router_member_invoice)).navigation();
    }

    private void onInvoiceUnverifiedClick(View v) {
        openRegisterVerify();
    }

    private void openMessages(View v) {
        ARouter.getInstance().build(getString(R.string.router_message_messagehome)).navigation();
    }

    private void openGiftHistory(View v) {
        ARouter.getInstance().build(getString(R.string.router_gift_history)).navigation();
    }

    private void openTransactionHistory(View v) {
        ARouter.getInstance().build(getString(R.string.transaction_router_transaction_history)).navigation();
    }

    private void onVerifyPromptClick(View v) {
        openRegisterVerify();
    }

    private void openReferral(View v) {
        ARouter.getInstance().build(getString(R.string.member_router_member_referral)).navigation();
    }

    private void onReferralUnverifiedClick(View v) {
        openRegisterVerify();
    }

    private void openEInvoiceCarrier(View v) {
        ARouter.getInstance().build(getString(R.string.router_einvoice_carrier)).navigation();
    }

    private void onEInvoiceUnverifiedClick(View v) {
        openRegisterVerify();
    }

    /**
     * Has no membership check, and the terms are fetched again on every tap.
     */
    private void onBenefitsClick(View v) {
        requestBenefitTerms();
    }

    private void openServiceHome(View v) {
        ARouter.getInstance().build(getString(R.string.router_service_servicehome)).navigation();
    }

    private void onServiceUnverifiedClick(View v) {
        openRegisterVerify();
    }

    private void requestBenefitTerms() {
        BriefTermBody.Params params = new BriefTermBody.Params();
        // Requests only the member_benefits term type; the callback filters on the same string.
        params.setType(new ArrayList<String>() {{
            add("member_benefits");
        }});
        BriefTermBody briefTermBody = new BriefTermBody(params);
        // This request is not tracked in pendingRequests, so finishing it only dismisses the
        // dialog and does not rebuild the header.
        showProgressDialog();
        TermApi.getInstance().requestBriefTerm(briefTermBody, new ApiObserver<>(mContext, benefitTermCallback));
    }

    private void loadBonusSummary() {
        showProgressDialog();
        // The callback's class name is the tag this request is tracked by until its onRequestDone
        // removes it.
        pendingRequests.add(bonusSummaryCallback.getClass().getName());
        UserApi.getInstance().queryBonusSummary(new CredentialBody(mContext), new ApiObserver<>(this, bonusSummaryCallback));
    }

    private void loadUserInfo() {
        showProgressDialog();
        // Shares the progress dialog with loadBonusSummary; it is dismissed only when both tags
        // have cleared.
        pendingRequests.add(userInfoCallback.getClass().getName());
        UserApi.getInstance().getVipInfo(new CredentialBody(mContext), new ApiObserver<>(this, userInfoCallback));
    }

    private ApiCallback<UserInfoResponse> userInfoCallback = new ApiCallback<UserInfoResponse>() {
        @Override
        public void onRequestSuccess(UserInfoResponse response) {
            // The profile is only stored here; rendering waits for onRequestDone.
            userInfo = response.getData();
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            checkLoadComplete();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // Failure only shows a dialog; clearing the pending tag is left to onRequestDone.
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    private ApiCallback<BonusSummaryResponse> bonusSummaryCallback = new ApiCallback<BonusSummaryResponse>() {
        @Override
        public void onRequestSuccess(BonusSummaryResponse response) {
            // A null result leaves the header without point data, the same as an inactive member.
            bonusSummary = response.getData();
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            checkLoadComplete();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    private ApiCallback<BriefTermResponse> benefitTermCallback = new ApiCallback<BriefTermResponse>() {
        @Override
        public void onRequestSuccess(BriefTermResponse response) {
            // Opens the first term whose type is member_benefits; if none matches, nothing opens
            // and onRequestDone just dismisses the dialog.
            Stream.of(response.getData())
                    .filter(this::isBenefitTerm)
                    .findFirst()
                    .ifPresent(this::openTerm);
        }

        private boolean isBenefitTerm(TermInformationBean bean) {
            return TextUtils.equals("member_benefits", bean.getType());
        }

        // Passes only the first entry of the term's terms list, serialized to JSON with Gson,
        // along with a fixed read type.
        private void openTerm(TermInformationBean bean) {
            ARouter.getInstance()
                    .build(getString(R.string.router_term))
                    .withString("term_term", new Gson().toJson(bean.getTerms().get(0)))
                    .withInt("term_read_type", 133)
                    .navigation();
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
}
