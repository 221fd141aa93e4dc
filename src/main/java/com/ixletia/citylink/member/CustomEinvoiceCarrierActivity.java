/*
 * Member screen for viewing, binding or unbinding an e-invoice mobile carrier number, and for
 * opening the carrier application web page. onCreate starts the user-info fetch, and its callback
 * later fills the carrier field with the stored number. Sending calls bindCarrier with the typed
 * id. The delete icon confirms and then binds an empty id. Each successful update re-fetches user
 * info to refresh the field. Progress dialogs cover every request; pendingRequests tracks only the
 * user-info fetch.
 */
package com.ixletia.citylink.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixletia.citylink.R;
import com.ixletia.citylink.helper.ConfigKeyEnum;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixletia.citylink.model.backend.UpdateUserInfoBody;
import com.ixletia.citylink.model.backend.UserInfoResponse;
import com.ixletia.citylink.model.local.MemberInfoEnum;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.WebActivitySettingHelper;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;

import app.api.UserApi;

/**
 * Relies on BaseActivity for mContext, the progress and error views, the title bar and the layout
 * returned by getContentView.
 */
public class CustomEinvoiceCarrierActivity extends BaseActivity {

    private ImageView logoImageView;
    private FormView formView;
    /**
     * Created in setupForm. The user-info callback writes the stored carrier number into it and
     * toggles its delete icon.
     */
    private EditTextItem carrierIdItem;
    private DialogOption footerItem;
    private ButtonItem sendButton;
    private ButtonItem applyButton;

    // Requests still running; the progress dialog closes once this is empty
    private List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.member_activity_einvoice_carrier;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initHeader();
        // fetchUserInfo starts before setupForm creates carrierIdItem, so its success callback
        // depends on the response arriving after setupForm has returned.
        fetchUserInfo();
        setupForm();

        // Retry from the error view only re-runs the user-info fetch; the form built in onCreate
        // is kept.
        setOnErrorViewClickListener(this::onErrorRetryClick);
    }

    private void onErrorRetryClick(View view) {
        fetchUserInfo();
    }

    private void onUnbindClick(View view) {
        // Unbinding is a bind with an empty id. bindCarrier then refreshes the field without
        // showing the success dialog.
        bindCarrier("");
    }

    /**
     * Its anonymous class name also serves as the pending-request tag that fetchUserInfo adds.
     */
    private ApiCallback userInfoCallback = new ApiCallback<UserInfoResponse>() {
        @Override
        public void onRequestSuccess(UserInfoResponse apiResponse) {
            // An empty carrier number hides the delete icon, so unbinding is only offered when a
            // number is stored.
            String mobileVehicleNo = apiResponse.getData().getMobile_vehicle_no();
            carrierIdItem.setInputString(mobileVehicleNo);
            carrierIdItem.setRightIconVisibility(!TextUtils.isEmpty(mobileVehicleNo));
        }

        @Override
        public void onRequestDone(@Nullable String requestTag) {
            // List.remove drops one matching entry, or does nothing when requestTag is absent. The
            // dialog therefore closes only if requestTag equals the class name added in fetchUserInfo.
            pendingRequests.remove(requestTag);
            hideProgressWhenDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, @Nullable String errorCode,
                                     @Nullable String errorMessage) {
            // Failure only shows the error dialog. The carrier field keeps its previous value.
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    private void fetchUserInfo() {
        showProgressDialog();
        // The tag is the callback's class name, the same string onRequestDone must receive to
        // clear it. Two fetches in a row add it twice, so two completions are needed before the
        // dialog closes.
        pendingRequests.add(userInfoCallback.getClass().getName());

        UserApi.getInstance()
                .getVipInfo(new CredentialBody(mContext),
                        new ApiObserver(CustomEinvoiceCarrierActivity.this, userInfoCallback));
    }

    private void showUnbindDialog() {

        // The unbind button runs onUnbindClick. The cancel button gets no listener here.
        Utility.showTwoButtonCommonDialog(mContext, getString(R.string.einvoicecarrier_a_cancelbindingmsg),
                getString(R.string.einvoicecarrier_a_unbind), this::onUnbindClick,
                getString(R.string.einvoicecarrier_a_cancel));
    }

    private void hideProgressWhenDone() {
        // Keeps the dialog open while any tagged fetch is still pending.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    /**
     * Sends the id as the member's MOBILE_VEHICLE_NO profile field. onUnbindClick passes an empty
     * string here.
     */
    protected void bindCarrier(String carrierId) {
        // This dialog is not tracked in pendingRequests. onRequestDone below dismisses it
        // directly, even if a user-info fetch is still running.
        showProgressDialog();
        MemberProfileDataBean memberProfileDataBean = new MemberProfileDataBean();
        memberProfileDataBean.setCustomKeyParameter(MemberInfoEnum.MOBILE_VEHICLE_NO, carrierId);
        UpdateUserInfoBody body = new UpdateUserInfoBody(mContext, memberProfileDataBean);
        UserApi.getInstance().updateUserInfo(body, new ApiObserver(mContext, new ApiCallback<EmptyRcRmJsonResponse>() {
            @Override
            public void onRequestSuccess(EmptyRcRmJsonResponse emptyRcRmJsonResponse) {

                // An empty id means unbind, so the field refreshes at once. A non-empty id shows
                // the success message and refreshes only when that dialog's button is tapped.
                if (TextUtils.isEmpty(carrierId)){
                    fetchUserInfo();
                }else {
                    Utility.showCommonDialog(mContext,
                            getString(R.string.einvoicecarrier_a_bindingsuccessmsg),
                            view -> fetchUserInfo());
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
        }));
    }

    private void bindViews() {
        logoImageView = findViewById(R.id.einvoice_carrier_logo);
        formView = findViewById(R.id.einvoice_carrier_form);
    }

    private void setupForm() {
        // MemberFormKit is used here only as a factory for the pre-styled edit item and starts
        // with an empty list.
        BaseFormKitHelper helper = new MemberFormKit(mContext, new ArrayList<>());

        // getDimensionPixelSize rounds to a whole pixel, while getDimensionPixelOffset truncates.
        // Both values feed the padding and margins below.
        int commonMarginSize10 = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int commonPadding14 = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);

        // The send button's handler also uses this adapter, to validate its items before
        // submitting.
        OptionListAdapter listAdapter = new OptionListAdapter();
        // The delete icon starts visible, but the user-info callback resets it from the stored
        // number. Tapping it opens the unbind confirmation.
        carrierIdItem = helper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.einvoicecarrier_carrierid)
                .setHint(R.string.einvoicecarrier_p_carrierid)
                .setEmptyErrorMessage(Utility
                        .getItemEmptyErrorText(mContext, R.string.einvoicecarrier_carrierid))
                .setRightIconVisibility(true)
                .setRightIcon(R.mipmap.btn_listcore_delete_n_n)
                .setOnRightIconClickListener(() ->
                        showUnbindDialog());
        footerItem = new DialogOption(mContext)
                .setText(getString(R.string.einvoicecarrier_footer))
                .setTextColor(ContextCompat.getColor(mContext, R.color.background_text_second))
                .setTextSize(R.dimen.s)
                .setPadding(commonPadding14, 0, commonPadding14, 0);
        sendButton = new ButtonItem(mContext)
                .setText(R.string.einvoicecarrier_b_send)
                .setTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_text))
                .setTextSize(R.dimen.m)
                .setPadding(0, commonPadding14, 0, commonPadding14)
                .setMargin(commonMarginSize10, 0, commonMarginSize10, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_background))
                .setOnClickListener(view -> onSendButtonClick(listAdapter, view));
        applyButton = new ButtonItem(mContext)
                .setText(R.string.einvoicecarrier_b_applyforcarrier)
                .setTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_second_text))
                .setTextSize(R.dimen.m)
                .setPadding(0, commonPadding14, 0, commonPadding14)
                .setMargin(commonMarginSize10, 0, commonMarginSize10, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_second_background))
                .setOnClickListener(view -> onApplyButtonClick(view));

        // Items appear on screen in the order they are added: carrier field, footer text, send
        // button and apply button, with spacer dividers between them and at the end.
        listAdapter.addItem(carrierIdItem);

        listAdapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));

        listAdapter.addItem(footerItem);

        listAdapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));

        listAdapter.addItem(sendButton);

        listAdapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));

        listAdapter.addItem(applyButton);

        listAdapter.addItem(new DividerItem(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));

        formView.setAdapter(listAdapter);
    }

    private void initHeader() {
        setNavTitleText(R.string.einvoicecarrier_title);
        logoImageView.setImageResource(R.mipmap.img_common_form_logo_n);
    }

    private void onSendButtonClick(OptionListAdapter listAdapter, View v) {
        // For example, an empty carrier field fails validation: its empty-error text is shown and
        // nothing is sent.
        if (!listAdapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(listAdapter), null);
        } else {
            bindCarrier(carrierIdItem.getInputString());
        }
    }

    private void onApplyButtonClick(View v) {
        openEinvoiceWebPage();
    }

    private void openEinvoiceWebPage() {
        // Both config callbacks dismiss this dialog before opening the page or showing the error.
        showProgressDialog();
        ConfigCacheHelper.getInstance()
                .loadSingleValue(mContext, ConfigKeyEnum.CONFIG_APPLY_FOR_CARRIER, new ConfigSingleValueCallback() {
                    @Override
                    public void onDataLoad(@NonNull String url) {
                        dismissProgressDialog();
                        // Opens the URL with JavaScript enabled and the toolbar shown. It uses a
                        // fixed resource title instead of the web page's own title.
                        new WebActivitySettingHelper(mContext, url)
                                .setEnableJS(true)
                                .setTitleFromWebPage(false)
                                .setTitle(getString(
                                        R.string.applyforinvoicecarrier_title))
                                .setToolbarEnable(true)
                                .build();
                    }

                    @Override
                    public void onLoadFail(boolean isNetworkError, String errorCode, String errorMessage) {
                        dismissProgressDialog();
                        Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
                    }
                });
    }
}
