/*
 * Shows a one-field form for the member's e-invoice carrier number, fills it from the member
 * profile on open, and lets the member bind a new number or clear the stored one. Binding goes
 * through form validation, then a barcode check through MemberReflectHelper, then a profile update
 * through MemberAPI whose callback shows a success dialog. Confirming that dialog either returns
 * the number to the caller or reloads the profile. Clearing skips the barcode check and sends an
 * empty number through the same update path. Each request adds an entry to pendingRequests, and
 * the shared progress dialog closes only once that list is empty.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ViewIds;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberProfileBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import app.config.AppManager;

import java.util.ArrayList;
import java.util.List;

import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DialogOption;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.FormStyleManager;

public class EinvoiceCarrierActivity extends BaseActivity {

    private FormView formView;
    private ImageView logoImageView;
    /**
     * Set only from the launch extras. When true, the carrier field gets no delete icon, and a
     * confirmed bind ends the screen with the number as its result instead of reloading the
     * profile.
     */
    protected boolean readOnly;
    /**
     * Created in setupCarrierForm and read by the profile, barcode, update and result paths. The
     * profile listener writes the fetched number and the icon visibility into it.
     */
    private EditTextItem carrierItem;
    private DialogOption noteItem;
    private ButtonItem sendButton;
    // Names of running requests; the progress dialog closes once none remain.
    private List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView() {
        return LayoutIds.activityEinvoiceCarrier;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras must run before setupCarrierForm, because readOnly decides whether the
        // delete icon and its listener are attached.
        readIntentExtras();
        bindViews();
        setupTitleAndLogo();
        // The profile listener's onSuccess writes into carrierItem, which setupCarrierForm creates
        // on the next line, so the fill depends on the response arriving after that field exists.
        loadMemberProfile();
        setupCarrierForm();
        // A failed profile load sets the error status, and tapping the error view runs the load
        // again.
        setOnErrorViewClickListener(this::onErrorRetryClicked);
    }

    private void readIntentExtras() {
        // With no intent or no extras, readOnly keeps its default false. A missing key reads as 0
        // from the Bundle, which also leaves it false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            int readType = getIntent().getExtras()
                    .getInt("member_einvoicecarrier_read_type");
            // Read type 111 hides the unbind icon and returns the carrier as the result.
            readOnly = readType == 111;
        }
    }

    private void bindViews() {
        logoImageView = findViewById(ViewIds.einvoiceLogo);
        formView = findViewById(ViewIds.einvoiceForm);
    }

    private void setupTitleAndLogo() {
        setNavTitleText(AppManager.getInstance()
                .getStringId("einvoicecarrier_title"));
        logoImageView.setImageResource(AppManager.getInstance()
                .getMipmapId("img_common_form_logo_n"));
    }

    private void setupCarrierForm() {
        // The kit is built with an empty list and is used here only to produce the styled carrier
        // field.
        BaseFormKitHelper<MemberProfileDataBean> formKit = new MemberFormKit(mContext, new ArrayList<>());
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.sideMargin);
        int sidePadding = mContext.getResources()
                .getDimensionPixelOffset(R.dimen.sidePadding);

        OptionListAdapter adapter = new OptionListAdapter();
        carrierItem = formKit.getDefaultSettingInvoiceCarrierItem(FormStyleManager.getInstance().getFormStyle())
                .setTitleText(AppManager.getInstance()
                        .getStringId("einvoicecarrier_carrierid"))
                .setHint(AppManager.getInstance()
                        .getStringId("einvoicecarrier_p_carrierid"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(
                        mContext, AppManager.getInstance()
                                .getStringId("einvoicecarrier_carrierid")));
        // Only editable mode gets the delete icon and its click listener. The profile load later
        // shows or hides the icon depending on whether a number is stored.
        if (!readOnly) {
            carrierItem.setRightIconVisibility(true)
                    .setRightIcon(AppManager.getInstance()
                            .getMipmapId("btn_member_invoicecarrier_delete_n"))
                    .setOnRightIconClickListener(this::confirmUnbind);
        }

        noteItem = new DialogOption(mContext).setText(getString(AppManager.getInstance()
                        .getStringId("einvoicecarrier_footer")))
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance()
                        .getThemeColorId("background_text_second")))
                .setTextSize(R.dimen.noteTextSize)
                .setPadding(sidePadding, 0, sidePadding, 0);

        sendButton = new ButtonItem(mContext).setText(AppManager.getInstance()
                        .getStringId("einvoicecarrier_b_send"))
                .setTextColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_main_text")))
                .setTextSize(R.dimen.buttonTextSize)
                .setMargin(0, sidePadding, 0, sidePadding)
                .setPadding(sideMargin, 0, sideMargin, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppManager.getInstance().getThemeColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(v -> onSubmitClicked(adapter, v));

        // Order on screen: carrier field, spacer, note, spacer, submit button.
        adapter.addItem(carrierItem);
        adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.itemSpacing)));
        adapter.addItem(noteItem);
        adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.itemSpacing)));
        adapter.addItem(sendButton);
        formView.setAdapter(adapter);
    }

    private void onSubmitClicked(OptionListAdapter adapter, View view) {
        validateAndBind(adapter);
    }

    private void onErrorRetryClicked(View view) {
        loadMemberProfile();
    }

    /**
     * Runs when the success dialog is confirmed, after either a bind or an unbind. In read-only
     * mode it finishes with the field's current text; otherwise it reloads the profile so the
     * field and icon match what the server now stores.
     */
    private void onBindingSuccessConfirmed(View view) {
        if (readOnly) {
            returnCarrierResult();
        } else {
            loadMemberProfile();
        }
    }

    private void onUnbindClicked(View view) {
        unbindCarrier();
    }

    protected void validateAndBind(OptionListAdapter adapter) {
        // An invalid form, such as an empty carrier field, shows the combined error message and
        // sends nothing.
        if (!adapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
            return;
        }
        // The number is checked as a barcode first, and updateCarrierNo is reached only from that
        // check's success.
        verifyCarrierBarcode(carrierItem.getInputString());
    }

    protected void unbindCarrier() {
        // Unbinding is an update with an empty number and skips the barcode check. Because it uses
        // updateProfileCallback, its success also shows the binding-success dialog.
        updateCarrierNo("");
    }

    protected void loadMemberProfile() {
        MemberReflectHelper.getInstance().getMemberProfile(mContext, new BaseMemberReflectHelper.GetMemberProfileListener() {
            @Override
            public void onStart() {
                showProgressDialog();
                // The helper's class name is the key for this request, and the barcode check uses
                // the same key. Because the list keeps duplicates, both requests can be pending at
                // once, and each done callback removes one entry.
                pendingRequests.add(MemberReflectHelper.getInstance()
                        .getClass()
                        .getName());
            }

            @Override
            public void onSuccess(MemberProfileDataBean bean) {
                String carrierNo = bean.getEinvoiceCarrierNo();
                carrierItem.setInputString(bean.getEinvoiceCarrierNo());
                // An empty or null number hides the delete icon, leaving nothing to unbind.
                carrierItem.setRightIconVisibility(!TextUtils.isEmpty(carrierNo));
            }

            @Override
            public void onFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
                // The error status brings up the error view, whose click retries
                // loadMemberProfile.
                setErrorStatus(true);
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove(MemberReflectHelper.getInstance()
                        .getClass()
                        .getName());
                dismissProgressIfIdle();
            }
        });
    }

    private void dismissProgressIfIdle() {
        // Example: a profile load and an update both pending give two entries. When the load
        // finishes, one entry remains, so the dialog stays open until the update's done callback
        // empties the list.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    protected void updateCarrierNo(String carrierNo) {
        UpdateMemberProfileBody.Params params = new UpdateMemberProfileBody.Params();
        // A fresh bean carrying only the carrier number is sent as the member profile, so the body
        // sets no other profile field.
        MemberProfileDataBean member = new MemberProfileDataBean();
        member.setEinvoiceCarrierNo(carrierNo);
        params.setMember_profile(member);
        UpdateMemberProfileBody body = new UpdateMemberProfileBody(params);
        showProgressDialog();
        // The key added here is the callback's class name. onRequestDone removes the
        // apiRequestName that the observer reports, so the dialog closes only when those two
        // strings are equal.
        pendingRequests.add(updateProfileCallback.getClass().getName());
        MemberAPI.getInstance().updateMemberProfile(body, new ApiObserver<EmptyResultResponse>(
                mContext, updateProfileCallback));
    }

    protected void verifyCarrierBarcode(String carrierNo) {
        MemberReflectHelper.getInstance().verifyMobileBarcode(mContext, carrierNo, new BaseMemberReflectHelper.VerifyMobileBarcodeListener() {
            @Override
            public void onSuccess(boolean isBinding) {
                // Only a true isBinding sends the update, using the field's text at that moment.
                // False shows the not-exist message and stops the flow.
                if (isBinding) {
                    updateCarrierNo(carrierItem.getInputString());
                } else {
                    Utility.showCommonDialog(mContext, getString(AppManager.getInstance()
                            .getStringId("einvoicecarrier_a_carrieridnotexistmsg")), null);
                }
            }

            @Override
            public void onStartLoad() {
                showProgressDialog();
                pendingRequests.add(MemberReflectHelper.getInstance()
                        .getClass().getName());
            }

            @Override
            public void onFailure(boolean isNetworkError, String code, String message) {
                // Unlike a failed profile load, a failed check does not set the error status. The
                // progress entry is still cleared in onFinishLoad.
                Utility.showRequestFailureDialog(mContext, isNetworkError, message);
            }

            @Override
            public void onFinishLoad() {
                pendingRequests.remove(MemberReflectHelper.getInstance()
                        .getClass()
                        .getName());
                dismissProgressIfIdle();
            }
        });
    }

    private void returnCarrierResult() {
        Intent intent = new Intent();
        // The caller reads the number under this key. The screen then ends with RESULT_OK.
        intent.putExtra("member_einvoicecarrier", carrierItem.getInputString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    protected void showBindingSuccess() {
        Utility.showCommonDialog(mContext, getString(AppManager.getInstance()
                .getStringId("einvoicecarrier_a_bindingsuccessmsg")), this::onBindingSuccessConfirmed);
    }

    protected void confirmUnbind() {
        // Only the unbind button is given a listener; no listener is passed for the cancel button.
        Utility.showTwoButtonCommonDialog(mContext, getString(AppManager.getInstance().getStringId("einvoicecarrier_a_cancelbindingmsg")),
                getString(AppManager.getInstance().getStringId("einvoicecarrier_a_unbind")),
                this::onUnbindClicked,
                getString(AppManager.getInstance().getStringId("einvoicecarrier_a_cancel")));
    }

    private ApiCallback updateProfileCallback = new ApiCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            showBindingSuccess();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String code, String message) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, message);
        }

        @Override
        public void onRequestDone(String apiRequestName) {
            pendingRequests.remove(apiRequestName);
            dismissProgressIfIdle();
        }
    };
}
