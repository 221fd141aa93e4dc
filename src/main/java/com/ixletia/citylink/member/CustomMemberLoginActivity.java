/*
 * Shows the member login screen: an account and password form, a row of accessory buttons and,
 * when any pass the id filter, a block of third-party buttons, all built from the member-login
 * configuration in ButtonHelper. An account login or a Facebook token login posts a LoginBody
 * through UserApi. On success, requestCallback stores status, token and cards in MemberPrefs and
 * then starts the MMRM login. Each pending request is tracked by a tag in requestTags.
 * onAllRequestsDone waits until that list is empty before it closes the progress dialog and, for
 * an active member, opens the member portal route.
 */
package com.ixletia.citylink.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import util.ListUtils;

import butterknife.BindView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixletia.citylink.R;
import com.ixletia.citylink.helper.CustomMessageHelper;
import com.ixletia.citylink.helper.LoginMMRMHelper;
import com.ixletia.citylink.model.backend.CustomThirdPartySourceEnum;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.backend.LoginResponse;
import com.ixletia.citylink.model.local.MemberLoginTypeEnum;
import com.ixletia.citylink.model.local.MemberStatusEnum;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmmember.helper.FacebookLoginHelper;
import com.ixvovo.mmrmmember.helper.LineLoginHelper;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import app.api.UserApi;
import app.config.AppManager;
import app.route.ButtonRouter;
import membership.MemberPrefs;

import java.util.ArrayList;
import java.util.List;

import com.ixvovo.mmrmmember.loginitem.ThirdPartyButtonsItem;
import com.ixvovo.mmrmmember.loginitem.ThirdPartyHeaderItem;

import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.EditTextItem;

import button.ButtonActionHelper;
import button.LoginButtonIds;
import theme.ThemeHelper;

import com.ixvovo.wmaformview.OptionListAdapter;
import com.annimon.stream.Stream;
import com.alibaba.android.arouter.launcher.ARouter;

public class CustomMemberLoginActivity extends BaseActivity {

    @BindView(R.id.login_logo)
    ImageView mLoginLogo;
    @BindView(R.id.login_form)
    FormView mLoginForm;
    @BindView(R.id.accessory_form)
    LinearLayout mAccessoryForm;
    @BindView(R.id.third_party_login_form)
    FormView mThirdPartyLoginForm;

    private PasswordItem passwordItem;
    private EditTextItem accountItem;
    private ButtonItem loginButton;
    /**
     * Created only when a Facebook login starts, which is why onActivityResult checks it for null
     * before forwarding results.
     */
    private FacebookLoginHelper facebookLoginHelper;
    private LineLoginHelper lineLoginHelper;

    /**
     * Tags of login requests still in flight. onAllRequestsDone goes on only once this list is
     * empty, so every tag added must later be removed or the progress dialog never closes.
     */
    private List<String> requestTags = new ArrayList<>();
    private ButtonHelper buttonHelper;

    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initButtonHelper has to run first, because loadAccessoryButtons and setupThirdPartyForm
        // both read buttonHelper.
        initButtonHelper();
        setupViewStyle();
        setupLoginForm();
        loadAccessoryButtons();
        setupThirdPartyForm();
    }

    private void initButtonHelper() {
        buttonHelper = AppManager.getInstance().getButtonHelper();
    }

    private void loadAccessoryButtons() {
        List<ButtonBean> accessoryButtons = buttonHelper.getMemberLogin().getAccessory_button();
        // When the configured accessory list is empty, no views are added and mAccessoryForm stays
        // without children.
        if (!ListUtils.isEmpty(accessoryButtons)) {
            Stream.of(accessoryButtons)
                    .forEach(this::addAccessoryButton);
        }
    }

    private void setupViewStyle() {
        setNavTitleText(R.string.memberlogin_title);
        mLoginLogo.setImageResource(R.mipmap.img_common_form_logo_n);

        // The divider placed between accessory buttons comes from the current theme rather than
        // from the layout.
        mAccessoryForm.setDividerDrawable(ThemeHelper.getInstance().getDividerDrawable());
    }

    private void setupLoginForm() {
        // Used here only as a factory for pre-styled password and edit-text items; its own item
        // list starts empty.
        BaseFormKitHelper formKitHelper = new MemberFormKit(mContext, new ArrayList<>());

        int commonVerticalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        int commonHorizontalMargin = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        // The login button's listener captures formData, so validation later runs over exactly the
        // items added below.
        final OptionListAdapter formData = new OptionListAdapter();

        passwordItem = (PasswordItem) formKitHelper.getDefaultSettingPasswordItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberlogin_pwd)
                .setHint(R.string.memberlogin_p_pwd)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberlogin_pwd));
        // Input is plain text with sentence capitalisation. The text must also match the
        // identifier_pattern resource, and g_e_identifierformat is the message used when it does
        // not.
        accountItem = formKitHelper.getDefaultSettingEditTextItem(R.drawable.bg_formkit_corner)
                .setTitleText(R.string.memberlogin_account)
                .setHint(R.string.memberlogin_p_account)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.memberlogin_account))
                .setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES);
        accountItem.setRegexPattern(getString(R.string.identifier_pattern));
        accountItem.setRegexErrorMessage(getString(R.string.g_e_identifierformat));

        loginButton = new ButtonItem(mContext)
                .setText(R.string.memberlogin_b_login)
                .setTextColor(ContextCompat.getColor(mContext, R.color.fixed_white))
                .setCornerRadiusRes(R.dimen.m)
                .setPadding(0, commonVerticalPadding, 0, commonVerticalPadding)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.project_main))
                .setOnClickListener((view) -> onLoginClick(formData, view))
                .setMargin(commonHorizontalMargin, 0, commonHorizontalMargin, 0);

        // Items render in insertion order: account, a common_margin_size_10 gap, password, a
        // common_margin_size_20 gap, then the login button.
        formData.addItem(accountItem);
        formData.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        formData.addItem(passwordItem);
        formData.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        formData.addItem(loginButton);

        mLoginForm.setAdapter(formData);
    }

    private TextView createAccessoryTextView(ButtonBean buttonBean) {
        final TextView textView = new TextView(mContext);
        textView.setText(buttonBean.getTitle(mContext));
        textView.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes a horizontal LinearLayout split its width equally, so
        // with three accessory buttons each one takes a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        textView.setLayoutParams(params);
        return textView;
    }

    private void addAccessoryButton(final ButtonBean buttonBean) {
        final TextView textView = createAccessoryTextView(buttonBean);
        textView.setOnClickListener((view) -> onAccessoryClick(buttonBean, view));
        mAccessoryForm.addView(textView);
    }

    private void onAccessoryClick(ButtonBean buttonBean, View view) {
        ButtonActionHelper.handleClick(mContext, buttonBean);
    }

    private void onLoginClick(OptionListAdapter optionListAdapter, View view) {
        // Validation covers every item in the adapter: empty checks, plus the regex on the account
        // field.
        boolean valid = optionListAdapter.isValid();
        StringBuilder errorMessage = new StringBuilder();

        if (!valid) {
            errorMessage.append(Utility.getFormEmptyErrorMessage(optionListAdapter));
            // Even if the helper returns an empty string, the appended newline makes errorText
            // non-empty. Any invalid form therefore shows the dialog and returns before a request
            // is sent.
            errorMessage.append("\n");
        }

        String errorText = errorMessage.toString();
        if (!TextUtils.isEmpty(errorText)) {
            Utility.showCommonDialog(mContext, errorText, null);
            return;
        }

        performAccountLogin();
    }

    private void setupThirdPartyForm() {
        // Only buttons whose id is in LoginButtonIds are kept; other configured third-party
        // buttons are dropped.
        List<ButtonBean> thirdPartyButtonList = Stream.of(buttonHelper.getMemberLogin().getThird_party_button())
                .filter(CustomMemberLoginActivity::isVisibleThirdPartyButton)
                .toList();

        // With no remaining buttons, the third-party form gets no adapter and shows nothing.
        if (ListUtils.isEmpty(thirdPartyButtonList)) {
            return;
        }

        final OptionListAdapter mainFormAdapter = new OptionListAdapter();
        mainFormAdapter.addItem(createOrDivider());
        mainFormAdapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.common_margin_size_16)));

        ThirdPartyButtonsItem thirdPartyButtonsItem = new ThirdPartyButtonsItem(mContext, thirdPartyButtonList,
                AppManager.getInstance().getLocalConfigHelper().getMemberLoginThirdPartyLoginSectionStyle());
        thirdPartyButtonsItem.setButtonClickListener(this::onThirdPartyButtonClick);
        mainFormAdapter.addItem(thirdPartyButtonsItem);

        mThirdPartyLoginForm.setAdapter(mainFormAdapter);
    }

    private static boolean isVisibleThirdPartyButton(final ButtonBean buttonBean) {
        return LoginButtonIds.getButtonIdList().contains(buttonBean.getButton_id());
    }

    private void onThirdPartyButtonClick(final ButtonBean buttonBean) {
        // ButtonRouter decides whether the click goes on. When it does, onProceed starts the
        // Facebook flow; the buttonBean itself is not consulted there.
        ButtonRouter.openThirdPartyLogin(mContext, buttonBean, new ButtonRouter.InterceptCallback() {
            @Override
            public void onProceed() {
                loginWithFacebook();
            }
        });
    }

    private ThirdPartyHeaderItem createOrDivider() {
        return new ThirdPartyHeaderItem(mContext)
                .setLineImage(R.mipmap.img_login_line_n_n)
                .setOrImage(R.mipmap.img_login_or_n_n);
    }

    private void performAccountLogin() {
        // The dialog shown here is closed only in onAllRequestsDone, after requestTags has been
        // emptied. The tag added is the callback's class name, while onRequestDone removes
        // whatever tag the ApiObserver reports.
        showProgressDialog();
        requestTags.add(requestCallback.getClass().getName());
        // An IDENTIFIER login sends the account and password text as entered; onLoginClick has
        // already checked both.
        LoginBody loginBody = new LoginBody(MemberLoginTypeEnum.IDENTIFIER, accountItem.getInputString(), passwordItem.getInputString());
        UserApi.getInstance().login(loginBody, new ApiObserver<>(mContext, requestCallback));
    }

    private void performThirdPartyLogin(@CustomThirdPartySourceEnum.SourceEnumDef String sourceEnum, String token) {
        showProgressDialog();
        requestTags.add(requestCallback.getClass().getName());
        // Token logins send empty account and password strings and carry the token and its source
        // instead.
        LoginBody loginBody = new LoginBody(MemberLoginTypeEnum.FB_TOKEN, "", "", token, sourceEnum);
        UserApi.getInstance().login(loginBody, new ApiObserver<>(mContext, requestCallback));
    }

    private void loginWithFacebook() {
        // The helper is kept in a field so that onActivityResult can hand it the Facebook result.
        // Its onSuccess token goes straight into performThirdPartyLogin.
        facebookLoginHelper = new FacebookLoginHelper(this, new FacebookLoginHelper.FacebookLoginHelperListener() {
            @Override
            public void onSuccess(String token) {
                performThirdPartyLogin(CustomThirdPartySourceEnum.SOURCE_FACEBOOK, token);
            }

            @Override
            public void onFailure() {

            }
        }).login();
    }

    private void loginWithMMRM() {
        // The tag is added before the request starts, so it is pending from the start. onFinish
        // removes the same literal string.
        requestTags.add("performLoginMMRMRequest");
        LoginMMRMHelper.performLoginMMRMRequest(mContext, new LoginWithThirdPartyListener() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                // If onFinish ends last, it empties the list. For example, after the login tag has
                // been removed, requestTags holds only this tag; removing it leaves the list
                // empty, and onAllRequestsDone proceeds.
                requestTags.remove("performLoginMMRMRequest");
                onAllRequestsDone();
            }

            @Override
            public void onSuccess(String accessToken) {
                // The MMRM access token is stored through MemberHelper before push-token
                // registration runs.
                MemberHelper.setMemberAccessToken(mContext, accessToken);
                PushModuleReflectHelper.getInstance().registerPushToken(mContext);
            }

            @Override
            public void onFailure(boolean isNetworkError, String errorCode, String errorMessage) {

            }
        });
    }

    private void onAllRequestsDone() {
        // Continue only once every pending login request has finished
        if (!requestTags.isEmpty()) {
            return;
        }
        // Reached only by whichever request finishes last, so the dialog is dismissed once for the
        // whole login.
        dismissProgressDialog();

        // Navigation happens only for an active member; otherwise the dialog closes and the login
        // screen stays.
        if (MemberPrefs.isMemberActive(mContext)) {
            CustomMessageHelper.getInstance(mContext).checkLocalMessage();

            // The event is logged only when a FirebaseApp has been initialised, so builds without
            // Firebase configured skip it.
            if (!FirebaseApp.getApps(mContext).isEmpty()) {
                getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, new Bundle());
            }

            // With CLEAR_TOP plus SINGLE_TOP, if the routed activity is already in the task, the
            // activities above it are removed and it receives the intent in onNewIntent instead of
            // being recreated.
            ARouter.getInstance().build(getString(R.string.router_member_portal))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(mContext);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to whichever login helpers exist, so their SDKs can finish the
        // sign-in that this activity started.
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookLoginHelper != null) {
            this.facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (lineLoginHelper != null) {
            lineLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private ApiCallback requestCallback = new ApiCallback<LoginResponse>() {

        @Override
        public void onRequestSuccess(LoginResponse response) {
            // Member state is saved first. Then the MMRM login begins and adds its own tag, which
            // keeps the post-login step waiting if this request's onRequestDone has not yet run.
            MemberPrefs.saveMemberStatus(mContext, MemberStatusEnum.VERIFIED);
            MemberPrefs.saveMemberToken(mContext, response.getData().getUser_access_token());
            MemberPrefs.saveMemberCards(mContext, response.getData().getCards());
            loginWithMMRM();
        }

        @Override
        public void onRequestDone(String requestTag) {
            // The finished tag is removed and the list checked again, so whichever request ends
            // last triggers the post-login step. For example, with [login tag, MMRM tag], removing
            // the login tag leaves one entry and returns early.
            requestTags.remove(requestTag);
            onAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // A failure only shows a dialog; nothing is written to MemberPrefs and the MMRM step
            // does not start.
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

}
