/*
 * Shows the signed-in member's profile in a form, lets the member edit it, and sends back only the
 * fields that changed. On create, the activity builds the form and starts member verification;
 * success loads the user info, which is converted into serverProfile and filled into the form. The
 * update button validates the form, diffs the form data against serverProfile, and submits the
 * difference; confirming the result dialog rebuilds the form and loads the profile again. Every
 * request adds a tag to pendingRequests and removes it when done, and the shared progress dialog
 * closes only when no tag is left.
 */
package com.ixletia.citylink.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixletia.citylink.model.backend.UpdateUserInfoBody;
import com.ixletia.citylink.model.backend.UserInfo;
import com.ixletia.citylink.model.backend.UserInfoResponse;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.FormsHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmmember.helper.MemberReflectHandler;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import app.api.UserApi;
import app.config.AppManager;
import com.ixvovo.wmaformview.OptionListAdapter;
import com.ixvovo.wmaformview.EditTextItem;
import com.ixvovo.wmaformview.FormItem;
import com.ixvovo.wmaformview.PickerItem;
import com.ixvovo.wmaformview.TextItem;
import profile.GenderMapper;
import com.alibaba.android.arouter.launcher.ARouter;
import style.ButtonStyler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CustomMemberProfileActivity extends BaseActivity {

    private FormView profileForm;
    private TextView nextButton;
    private MemberFormKit formKit;
    private OptionListAdapter formAdapter;
    /**
     * Baseline filled from the last user-info response; buildChangedProfile compares the form
     * against it, so it must be set before an update is built.
     */
    private MemberProfileDataBean serverProfile;
    // Tags of running requests; the progress dialog closes once this is empty
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Handles the profile load; on success it replaces serverProfile, fills the form, then resets
     * the items' edit types.
     */
    private ApiCallback userInfoCallback = new ApiCallback<UserInfoResponse>() {
        @Override
        public void onRequestSuccess(UserInfoResponse result) {
            setErrorStatus(false);
            convertUserInfo(result.getData());
            fillForm(serverProfile);
            formKit.resetFormItemEditType();
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            hideProgressIfDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage, null);
            // Switches to the error view, whose click handler calls retryLoad to request the
            // profile again.
            setErrorStatus(true);
        }
    };

    private ApiCallback updateCallback = new ApiCallback<EmptyRcRmJsonResponse>() {

        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse data) {
            // The dialog shows the server's message; confirming it rebuilds the form and reloads,
            // so the form shows the values the server now holds.
            Utility.showCommonDialog(mContext, data.getRM(), v -> onUpdateDoneClicked(v));
        }

        private void onUpdateDoneClicked(View v) {
            reloadProfile();
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            hideProgressIfDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    private void retryLoad(View v) {
        loadUserInfo();
    }

    private void onNextButtonClicked(View v) {
        onViewClicked();
    }

    /**
     * Shared by every callback and the verification listener, so one request finishing cannot
     * close the dialog while another is still running.
     */
    private void hideProgressIfDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    // Keeps only the form values that differ from the loaded profile
    private MemberProfileDataBean buildChangedProfile() {
        try {
            Map<String, Object> originalMemberMap = serverProfile.getMemberProfileMap();
            Map<String, Object> formMemberMap = formKit.getData().getMemberProfileMap();
            String inputDistrict = Objects.toString(formMemberMap.get("district"), "");
            // The form reports the district under "district" but the loaded profile keeps it under
            // "area", so the key is renamed before comparing; an empty district is left under its
            // own key.
            if (!TextUtils.isEmpty(inputDistrict)) {
                formMemberMap.put("area", String.valueOf(formMemberMap.get("district")));
                formMemberMap.remove("district");
            }
            // Entries are removed through the iterator because removing from the map directly
            // while looping over its key set would throw ConcurrentModificationException.
            Iterator<String> iterator = formMemberMap.keySet().iterator();
            while (iterator.hasNext()) {
                String formItemKey = iterator.next();
                Object oldValue = originalMemberMap.get(formItemKey);
                Object newValue = formMemberMap.get(formItemKey);
                if (oldValue != null && newValue != null) {
                    String oldString = String.valueOf(oldValue);
                    String newString = String.valueOf(newValue);
                    if (TextUtils.equals(oldString, newString)) {
                        iterator.remove();
                    }
                }

                if (oldValue == null && newValue != null) {
                    String newString = String.valueOf(newValue);
                    if (TextUtils.isEmpty(newString)) {
                        iterator.remove();
                    }
                }
            }
            return new MemberProfileDataBean(formMemberMap);
        } catch (Exception exception) {
            return new MemberProfileDataBean();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_profile;
    }

    private void bindViews() {
        profileForm = findViewById(R.id.member_profile_form);
        nextButton = findViewById(R.id.member_profile_next);
    }

    /**
     * Also called by reloadProfile, so it creates a new form kit and adapter each time and puts
     * them on the form view, dropping earlier edits.
     */
    private void setupForm() {
        FormsHelper formsHelper = AppManager.getInstance().getFormsHelper();
        formKit = new MemberFormKit(mContext, formsHelper.getMember().getProfile());
        formKit.setOnItemClickListener((formItem, item, isEnable) -> onFormItemClick(formItem, item, isEnable));
        formAdapter = formKit.getFormAdapter();

        // Item 100 has its regex pattern and regex error message cleared, so its input is no
        // longer checked against a pattern.
        FormItem identifierItem = formKit.getItemView(100);
        if (identifierItem instanceof EditTextItem) {
            EditTextItem editItem = (EditTextItem) identifierItem;
            editItem.setRegexErrorMessage("");
            editItem.setRegexPattern("");
        }

        profileForm.setAdapter(formAdapter);
    }

    private void setupNavAndButton() {
        setNavTitleText(R.string.memberprofile_title);
        setOnErrorViewClickListener(view -> retryLoad(view));
        ButtonStyler.apply(nextButton);
        nextButton.setText(R.string.memberprofile_b_update);
        nextButton.setOnClickListener(view -> onNextButtonClicked(view));
    }

    /**
     * A disabled item shows its configured disable message, or a default "cannot modify" text
     * built from the item's title. An enabled TextItem with item id 3 or 6 opens the mobile-update
     * or password-update route; other clicks do nothing here.
     */
    private void onFormItemClick(FormItem formItem, FormSettingDataItem formSettingDataItem, boolean isEnable) {
        if (!isEnable) {
            String itemName = "";
            if (formItem instanceof TextItem) {
                TextItem inputItem = (TextItem) formItem;
                itemName = inputItem.getTitle();
            }
            if (formItem instanceof EditTextItem) {
                EditTextItem inputItem = (EditTextItem) formItem;
                itemName = inputItem.getTitleText();
            }
            if (formItem instanceof PickerItem) {
                PickerItem selectionItem = (PickerItem) formItem;
                itemName = selectionItem.getTitleText();
            }
            String message = TextUtils.isEmpty(formSettingDataItem.getDisableMessage(mContext)) ? getString(R.string.g_a_unmodifiable, itemName) : formSettingDataItem.getDisableMessage(mContext);
            Utility.showCommonDialog(mContext, message, null);
        } else {
            if (formItem instanceof TextItem) {
                if (formSettingDataItem.getItem_id() == 3) {
                    ARouter.getInstance().build(getString(R.string.member_router_member_updating_mobile)).navigation();
                }

                if (formSettingDataItem.getItem_id() == 6) {
                    ARouter.getInstance().build(getString(R.string.member_router_member_updating_password)).navigation();
                }
            }

        }
    }

    /**
     * The tag is the callback's class name, so one tag stands for every profile-load request.
     */
    protected void loadUserInfo() {
        showProgressDialog();
        String requestTag = userInfoCallback.getClass().getName();
        pendingRequests.add(requestTag);
        UserApi.getInstance().getVipInfo(new CredentialBody(mContext), new ApiObserver<>(mContext, userInfoCallback));

    }

    protected void submitProfileUpdate(MemberProfileDataBean profileDataBean) {
        // Only send the request when at least one field changed
        if (JsonParser.parseString(new Gson().toJson(profileDataBean)).getAsJsonObject().size() > 0) {
            showProgressDialog();
            pendingRequests.add(updateCallback.getClass().getName());
            UserApi.getInstance().updateUserInfo(new UpdateUserInfoBody(mContext, profileDataBean), new ApiObserver<>(mContext, updateCallback));
        }
    }

    protected void reloadProfile() {
        setupForm();
        loadUserInfo();
    }

    protected void fillForm(MemberProfileDataBean profileDataBean) {
        formKit.setData(profileDataBean);
        // The district is read from the custom "area" key, which convertUserInfo sets, and not
        // from the district field.
        formKit.setCityDistrict(profileDataBean.getCity(), String.valueOf(profileDataBean.getCustomKeyParameter("area")));
        formKit.setGender(profileDataBean.getGender());
    }

    protected void convertUserInfo(UserInfo userInfo) {
        serverProfile = new MemberProfileDataBean();
        serverProfile.setName(userInfo.getName());
        serverProfile.setCustomKeyParameter("identifier", userInfo.getIdentifier());
        serverProfile.setMobile(mContext, userInfo.getMobile());
        serverProfile.setGender(GenderMapper.toProfileGender(mContext, userInfo.getGender()));
        // Joins the three birth parts as year/month/day, e.g. 1990, 5, 3 gives "1990/5/3".
        serverProfile.setBirthday(String.format("%s/%s/%s", userInfo.getBirth_year(), userInfo.getBirth_month(), userInfo.getBirth_day()));
        serverProfile.setEmail(userInfo.getEmail());
        serverProfile.setCity(userInfo.getCity());
        serverProfile.setDistrict(userInfo.getArea());
        serverProfile.setCustomKeyParameter("area", userInfo.getArea());
        serverProfile.setCustomKeyParameter("receive_dm", userInfo.isReceive_dm());
        serverProfile.setCustomKeyParameter("receive_sms", userInfo.isReceive_sms());
        serverProfile.setCustomKeyParameter("receive_phonecall", userInfo.isReceive_phonecall());
        serverProfile.setCustomKeyParameter("receive_email", userInfo.isReceive_email());
        serverProfile.setCustomKeyParameter("accept_data_usage", userInfo.isAccept_data_usage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and hides the window's content in the recent-apps view
        // while the profile is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        bindViews();
        setupNavAndButton();
        setupForm();

        // Nothing is loaded until verification succeeds; cancelling the verification closes the
        // activity.
        MemberReflectHelper.getInstance().startVerify(mContext, new BaseMemberReflectHelper.MemberVerifyListener() {
            @Override
            public void onVerificationStart() {
                showProgressDialog();
                // Verification is tracked under a tag of its own, so it holds the progress dialog
                // open like any request.
                pendingRequests.add(MemberReflectHandler.class.getName());
            }

            @Override
            public void onVerificationFailure(boolean isNetworkError, String errorCode, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage, v -> retryVerify(v));
                pendingRequests.remove(MemberReflectHandler.class.getName());
                hideProgressIfDone();
            }

            @Override
            public void onVerificationSuccess(String verifyToken) {
                // The load adds its tag before the verification tag is removed, so the dialog
                // stays open between the two steps.
                loadUserInfo();
                pendingRequests.remove(MemberReflectHandler.class.getName());
                hideProgressIfDone();
            }

            @Override
            public void onCancelClick() {
                finish();
            }

            private void retryVerify(View v) {
                // Passes this same listener back in, so a retry goes through the same start,
                // failure and success handling.
                MemberReflectHelper.getInstance().startVerify(mContext, this);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An Intent delivered to the running instance triggers a fresh profile load, without a new
        // verification.
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_profile));
    }

    @OnClick()
    public void onViewClicked() {
        if (!validateForm(formAdapter)) {
            // validateForm returns true when it has shown an error, so the update is submitted
            // only when the form is valid.
            submitProfileUpdate(buildChangedProfile());
        }
    }

    protected String getFormError(OptionListAdapter adapter) {
        // Returns the empty-field message when the adapter reports invalid input, else an empty
        // string.
        if (!adapter.isValid()) {
            return Utility.getFormEmptyErrorMessage(adapter);
        }
        return "";
    }

    protected boolean validateForm(OptionListAdapter adapter) {
        String formError = getFormError(adapter);
        if (!TextUtils.isEmpty(formError)) {
            Utility.showCommonDialog(mContext, formError, null);
            return true;
        }
        return false;
    }

}
