/*
 * Shows which devices are authorized for the member's account and lets the member authorize this
 * phone or revoke any listed device. onCreate sets up helpers and the title, then queries the
 * device list. The list callback stores the response in authorizedDevices and rebuilds the whole
 * form from it. A successful authorize or revoke call does not edit the rows; it queries the list
 * again, so counts, limits and rows always come from the latest server response. This phone is
 * recognised by comparing each device UUID with Utility.getUUID.
 */
package com.ixletia.citylink.member.device;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import util.IntentHelper;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.ixletia.citylink.R;
import com.ixletia.citylink.formitem.DeviceItem;
import com.ixletia.citylink.model.backend.AuthorizeDeviceBody;
import com.ixletia.citylink.model.backend.AuthorizedDevice;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.DeAuthorizeDeviceBody;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixletia.citylink.model.backend.GetAuthorizedDevicesResponse;
import com.ixletia.citylink.model.backend.ToAuthorizedDevice;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;

import com.ixvovo.wmaformview.AmountFormItem;
import com.ixvovo.wmaformview.FormItem;

import com.ixvovo.wmaformview.OptionListAdapter;

import app.api.UserApi;

public class MemberDeviceActivity extends BaseActivity {

    @BindView(R.id.formView)
    FormView mFormView;
    /**
     * Replaced by a new adapter on each showDeviceInfo call, so refreshing swaps the whole list
     * rather than adding to the old one.
     */
    private OptionListAdapter adapter;

    /**
     * Used only to build the section header rows; its overridden data methods below do nothing.
     */
    private BaseFormKitHelper formKitHelper;
    private FloatingButtonHelper floatingButtonHelper;
    /**
     * Recreated on every redraw; kept as fields but only read inside showDeviceInfo.
     */
    private AmountFormItem authorizeAmountItem, annualAmountItem;
    /**
     * Last successful device-list response, null until the first one arrives; the row builders
     * read it, so they may only run from showDeviceInfo after deviceListCallback has set it.
     */
    private GetAuthorizedDevicesResponse.Results authorizedDevices;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Helpers must exist before the asynchronous list response arrives, because showDeviceInfo
        // asks formKitHelper for header rows.
        initHelpers();
        initTitle();
        fetchAuthorizedDevices();
    }


    /**
     * On failure authorizedDevices and the form keep their previous contents, and only the failure
     * dialog is shown.
     */
    private ApiCallback deviceListCallback = new ApiCallback<GetAuthorizedDevicesResponse>() {
        @Override
        public void onRequestSuccess(GetAuthorizedDevicesResponse response) {
            authorizedDevices = response.getData();
            showDeviceInfo();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    /**
     * Success re-queries the device list instead of adding a row locally, so the concurrent and
     * annual counters reflect the server's new totals.
     */
    private ApiCallback authorizeCallback = new ApiCallback<EmptyRcRmJsonResponse>() {
        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse response) {
            fetchAuthorizedDevices();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    /**
     * Used for revoking both this phone and other devices; success likewise reloads the list so
     * the revoked row disappears.
     */
    private ApiCallback deAuthorizeCallback = new ApiCallback<EmptyRcRmJsonResponse>() {
        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse response) {
            fetchAuthorizedDevices();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    /**
     * Revokes by the UUID stored on the server row, not by this phone's UUID.
     */
    private void deAuthorizeDeviceItem(AuthorizedDevice device) {
        deAuthorizeDevice(device.getDevice_uuid());
    }

    /**
     * Rows for other devices only ever offer cancel authorization; the lambda captures that row's
     * device so each button revokes its own entry.
     */
    private void addOtherDeviceItem(OptionListAdapter adapter, AuthorizedDevice device) {
        adapter.addItem(new DeviceItem(mContext)
                .setTitleIcon(R.mipmap.img_member_devicemanagement_phone_n)
                .setTitle(device.getDevice_model())
                .setContentText(R.string.device_b_cancelauthorize)
                .setContentTextColor(ContextCompat.getColor(mContext, R.color.fixed_light_gray))
                .setContentBackground(R.drawable.bg_device_cancelauthorize_color_corner)
                .setOnContentClickListener(() -> deAuthorizeDeviceItem(device)));
    }

    /**
     * The model and UUID are wrapped in a ToAuthorizedDevice inside the request body; the list
     * response is only fetched again on success.
     */
    private void authorizeDevice(String deviceModel, String deviceUUID) {
        showProgressDialog();
        UserApi.getInstance().authorizeDevices(
                new AuthorizeDeviceBody(mContext, new ToAuthorizedDevice(deviceModel, deviceUUID)),
                new ApiObserver<>(mContext, authorizeCallback));
    }

    private void deAuthorizeDevice(String deviceUUID) {
        showProgressDialog();
        // The request body takes a list of UUIDs; a one-element list revokes exactly one device.
        UserApi.getInstance().deauthorizeDevices(
                new DeAuthorizeDeviceBody(mContext, Collections.singletonList(deviceUUID)),
                new ApiObserver<>(mContext, deAuthorizeCallback));
    }

    private void fetchAuthorizedDevices() {
        showProgressDialog();
        UserApi.getInstance().queryAuthorizedDevices(
                new CredentialBody(mContext),
                new ApiObserver<>(mContext, deviceListCallback));
    }

    /**
     * The row for this phone is always added, titled with the local Build.MODEL. If its UUID
     * appears in the authorized list, it gets the gray cancel label and a revoke action; otherwise
     * it gets the main-colour authorize label and an authorize action.
     */
    private void addCurrentDeviceItem(OptionListAdapter adapter) {
        DeviceItem deviceItem;
        DeviceItem.OnActionClickListener listener;
        if (Stream.of(authorizedDevices.getAuthorized_devices()).anyMatch(this::isCurrentDevice)) {
            deviceItem = new DeviceItem(mContext)
                    .setTitleIcon(R.mipmap.img_member_devicemanagement_phone_n)
                    .setTitle(Build.MODEL)
                    .setContentText(R.string.device_b_cancelauthorize)
                    .setContentTextColor(ContextCompat.getColor(mContext, R.color.fixed_light_gray))
                    .setContentBackground(R.drawable.bg_device_cancelauthorize_color_corner);
            listener = this::deAuthorizeCurrentDevice;
        } else {
            deviceItem = new DeviceItem(mContext)
                    .setTitleIcon(R.mipmap.img_member_devicemanagement_phone_n)
                    .setTitle(Build.MODEL)
                    .setContentText(R.string.device_b_authorize)
                    .setContentTextColor(ContextCompat.getColor(mContext, R.color.project_main))
                    .setContentBackground(R.drawable.bg_device_authorize_color_corner);
            listener = this::authorizeCurrentDevice;
        }
        adapter.addItem(deviceItem.setOnContentClickListener(listener));
    }

    /**
     * Excludes this phone so it appears only in its own section. Example: list UUIDs A (this
     * phone), B, C gives a cancel row for this phone above, and rows B and C here.
     */
    private void addOtherDeviceItems(OptionListAdapter adapter) {
        Stream.of(authorizedDevices.getAuthorized_devices())
                .filter(this::isOtherDevice)
                .forEach(device -> addOtherDeviceItem(adapter, device));
    }

    private void initHelpers() {
        // Created with an empty settings list because no form settings are edited on this screen.
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<FormSettingDataItem>()) {
            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object data) {

            }

            @Override
            public void checkItemEditType(FormItem holder, FormSettingDataItem item) {

            }

            @Override
            public void itemClick(FormItem holder, FormSettingDataItem item, boolean isCheck) {

            }
        };

        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    /**
     * Layout order: concurrent-count row, annual-count row, current-device header and row,
     * other-devices header and rows.
     */
    private void showDeviceInfo() {
        adapter = new OptionListAdapter();

        // The concurrent count is the size of the list, this phone included; with 2 listed devices
        // and a limit of 5 the text is "2", the separator string, then "5".
        String deviceText = String.format("%s %s %s", authorizedDevices.getAuthorized_devices().size(), getString(R.string.device_separator), authorizedDevices.getAuthorized_concurrent_limit());
        String annualText = String.format("%s %s %s", authorizedDevices.getAuthorized_annual_amount(), getString(R.string.device_separator), authorizedDevices.getAuthorized_annual_limit());

        authorizeAmountItem = new AmountFormItem(mContext)
                .setTitle(getString(R.string.device_authorizeamount))
                .setTitleColor(ContextCompat.getColor(mContext, R.color.fixed_light_gray))
                .setValueColor(ContextCompat.getColor(mContext, R.color.fixed_black));
        annualAmountItem = new AmountFormItem(mContext)
                .setTitle(getString(R.string.device_annualauthorizeamount))
                .setTitleColor(ContextCompat.getColor(mContext, R.color.fixed_light_gray))
                .setValueColor(ContextCompat.getColor(mContext, R.color.fixed_black));

        // Passes the count as its own string alongside the full text, so the count can be styled
        // apart from the separator and limit.
        authorizeAmountItem.getValueView().setText(
                IntentHelper.highlight(
                        ContextCompat.getColor(mContext, R.color.fixed_black),
                        String.valueOf(authorizedDevices.getAuthorized_devices().size()),
                        deviceText));
        annualAmountItem.getValueView().setText(
                IntentHelper.highlight(
                        ContextCompat.getColor(mContext, R.color.fixed_black),
                        String.valueOf(authorizedDevices.getAuthorized_annual_amount()),
                        annualText));

        adapter.addItem(authorizeAmountItem);
        adapter.addItem(annualAmountItem);
        adapter.addItem(formKitHelper.getHeaderOrFooter(getString(R.string.device_current)));
        addCurrentDeviceItem(adapter);
        adapter.addItem(formKitHelper.getHeaderOrFooter(getString(R.string.device_other)));
        addOtherDeviceItems(adapter);

        //set adapter
        mFormView.setAdapter(adapter);
    }

    private void initTitle() {
        setNavTitleText(R.string.device_title);
    }

    private boolean isCurrentDevice(AuthorizedDevice device) {
        // TextUtils.equals treats two nulls as equal and never throws on a null UUID.
        return TextUtils.equals(device.getDevice_uuid(), Utility.getUUID(mContext));
    }

    private void deAuthorizeCurrentDevice() {
        deAuthorizeDevice(Utility.getUUID(mContext));
    }

    private void authorizeCurrentDevice() {
        authorizeDevice(Build.MODEL, Utility.getUUID(mContext));
    }

    /**
     * Exact negation of isCurrentDevice, so each listed device lands in only one of the two
     * sections.
     */
    private boolean isOtherDevice(AuthorizedDevice device) {
        return !TextUtils.equals(device.getDevice_uuid(), Utility.getUUID(mContext));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name on every resume, not just on first creation.
        setGACurrentScreen(getString(R.string.screen_device));
    }
}
