/*
 * Shows the member portal: configured main buttons and, when any pass their id filter, a
 * third-party section, both taken from the member-portal configuration in ButtonHelper. The
 * launching intent can carry a target route, flags, bundle, scheme and a JSON LinkBean;
 * readIntentExtras stores them. Once LoginChecker reports a login, onNewIntent hands them back as
 * RESULT_OK data and finishes. Button clicks go through ButtonRouter. Its proceed path starts a
 * Facebook login whose token is posted through UserApi, and requestCallback then saves the
 * returned member data in MemberPrefs.
 */
package com.ixletia.citylink.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.CustomThirdPartySourceEnum;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.backend.LoginResponse;
import com.ixletia.citylink.model.local.MemberLoginTypeEnum;
import com.ixletia.citylink.model.local.MemberStatusEnum;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmmember.MemberPortalActivity;
import com.ixvovo.mmrmmember.helper.FacebookLoginHelper;
import com.ixvovo.mmrmmember.helper.LineLoginHelper;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import com.ixvovo.mmrmmember.loginitem.ThirdPartyButtonsItem;
import com.ixvovo.mmrmmember.loginitem.ThirdPartyHeaderItem;

import com.ixvovo.wmaformview.ButtonItem;
import com.ixvovo.wmaformview.DividerItem;

import app.api.UserApi;
import app.config.AppManager;
import app.route.ButtonRouter;
import membership.MemberPrefs;

import util.ListUtils;

import button.MainButtonIds;
import button.ThirdPartyButtonIds;

import com.ixvovo.wmaformview.OptionListAdapter;
import com.annimon.stream.Stream;

public class CustomMemberPortalActivity extends BaseActivity {

    /**
     * Created only when a Facebook login starts; onActivityResult checks it for null before
     * forwarding results.
     */
    private FacebookLoginHelper facebookLoginHelper;
    private LineLoginHelper lineLoginHelper;
    private static String logTag = MemberPortalActivity.class.getSimpleName();

    private ConstraintLayout navBar;
    private FormView portalForm;
    private ImageView backgroundImage;

    private ButtonHelper buttonHelper;
    private String targetRoute, targetScheme;
    private Bundle targetActivityBundle;
    private int targetActivityFlags;
    private LinkBean targetLink;

    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Only ids listed in MainButtonIds are shown; any other main buttons in the configuration are
     * dropped.
     */
    private static boolean isMainButton(ButtonBean bean) {
        return MainButtonIds.getButtonIdList().contains(bean.getButton_id());
    }

    private static boolean isThirdPartyButton(ButtonBean bean) {
        return ThirdPartyButtonIds.getButtonIdList().contains(bean.getButton_id());
    }

    private void onMainButtonClick(final ButtonBean buttonBean, View view) {
        ButtonRouter.openMemberPortal(mContext, buttonBean, new ButtonRouter.InterceptCallback() {
            @Override
            public void onProceed() {
                loginWithFacebook();
            }
        });
    }

    /**
     * Each main button is followed by a divider of dividerPadding height, so the list also has a
     * gap after the last button.
     */
    private void addMainButton(final OptionListAdapter adapter, int dividerPadding, final ButtonBean mainButton) {
        final ButtonItem mainButtonItem = createMainButton(mainButton);
        mainButtonItem.setOnClickListener(
                (view) -> onMainButtonClick(mainButton, view));
        adapter.addItem(mainButtonItem);

        final DividerItem dividerItem = new DividerItem(mContext)
                .setHeight(dividerPadding);

        adapter.addItem(dividerItem);
    }

    @Override
    protected int getContentView() {
        return R.layout.member_activity_member_portal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must come before setupNavBar and setupPortalForm, which use the views.
        // readIntentExtras also sets buttonHelper, which setupPortalForm reads.
        bindViews();
        readIntentExtras();
        setupNavBar();
        setupPortalForm();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Nothing happens unless a login is recorded. When one is, each target value that was
        // supplied is copied into the result under the same keys that readIntentExtras read.
        if (LoginChecker.isLogin(mContext)) {
            final Intent resultIntent = new Intent();

            if (!TextUtils.isEmpty(targetRoute)) {
                resultIntent.putExtra("target_route", targetRoute);
            }
            // Zero is treated as "no flags", which is also what getInt returns when the extra was
            // absent.
            if (targetActivityFlags != 0) {
                resultIntent.putExtra("target_activity_flags", targetActivityFlags);
            }
            if (targetActivityBundle != null) {
                resultIntent.putExtra("target_activity_bundle", targetActivityBundle);
            }

            if (targetLink != null) {
                // The LinkBean is turned back into JSON, the same form readIntentExtras parsed it
                // from.
                final String targetLinkString = new Gson().toJson(targetLink);
                resultIntent.putExtra("target_link", targetLinkString);
            }

            if (!TextUtils.isEmpty(targetScheme)) {
                resultIntent.putExtra("target_scheme", targetScheme);
            }

            // Finishing with RESULT_OK returns these extras to the activity that started this
            // screen for a result.
            setResult(RESULT_OK, resultIntent);
            finish();
        }

    }

    private ApiCallback requestCallback = new ApiCallback<LoginResponse>() {

        @Override
        public void onRequestSuccess(LoginResponse response) {
            // Only status, token and cards are saved; unlike the login screen, no follow-up login
            // or navigation starts here.
            MemberPrefs.saveMemberStatus(mContext, MemberStatusEnum.VERIFIED);
            MemberPrefs.saveMemberToken(mContext, response.getData().getUser_access_token());
            MemberPrefs.saveMemberCards(mContext, response.getData().getCards());
        }

        @Override
        public void onRequestDone(String requestTag) {
            // Closes the progress dialog shown by performThirdPartyLogin once the request ends.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    protected void setupPortalForm() {
        final int commonPadding = getResources().getDimensionPixelSize(R.dimen.common_padding_10);
        final OptionListAdapter adapter = new OptionListAdapter();

        // Both lists come from the member-portal configuration and are filtered by their own id
        // lists.
        final List<ButtonBean> mainButtons = Stream.of(buttonHelper.getMemberPortal().getMain_button())
                .filter(CustomMemberPortalActivity::isMainButton)
                .toList();

        final List<ButtonBean> thirdPartyButtons = Stream.of(buttonHelper.getMemberPortal().getThird_party_button())
                .filter(CustomMemberPortalActivity::isThirdPartyButton)
                .toList();

        // Layout example: with two main buttons and some third-party buttons, the order is button,
        // gap, button, gap, gap, or-header, larger gap, third-party buttons.
        Stream.of(mainButtons)
                .forEach((mainButton) -> addMainButton(adapter, commonPadding, mainButton));

        // The whole third-party section, including its header and gaps, is added only when at
        // least one button survives the filter.
        if (!ListUtils.isEmpty(thirdPartyButtons)) {
            adapter.addItem(new DividerItem(mContext).setHeight(commonPadding));
            adapter.addItem(createOrDivider());
            adapter.addItem(new DividerItem(mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.common_padding_20)));

            final ThirdPartyButtonsItem thirdPartyButtonsItem = new ThirdPartyButtonsItem(mContext, thirdPartyButtons,
                    AppManager.getInstance().getLocalConfigHelper().getMemberPortalThirdPartyLoginSectionStyle());
            thirdPartyButtonsItem.setButtonClickListener(new ThirdPartyButtonsItem.ButtonClickListener() {
                @Override
                public void onButtonClick(ButtonBean buttonBean) {
                    ButtonRouter.openThirdPartyPortal(mContext, buttonBean, new ButtonRouter.InterceptCallback() {
                        @Override
                        public void onProceed() {
                            // When ButtonRouter lets the click proceed, the Facebook flow starts;
                            // the tapped buttonBean is not consulted here.
                            loginWithFacebook();
                        }
                    });
                }
            });
            adapter.addItem(thirdPartyButtonsItem);
        }

        portalForm.setAdapter(adapter);
    }

    protected void setupNavBar() {
        setNavTransparent();
        // The close image in the transparent nav bar behaves like the system back action.
        addNavLeftButtonImage(R.mipmap.btn_nav_close_memberportal_n, (view) -> onBackClick(view));

        backgroundImage.setImageResource(R.mipmap.bg_login_bg_n_n);
    }

    private ButtonItem createMainButton(ButtonBean mainButtonBean) {
        final int defaultSpace = getResources().getDimensionPixelSize(R.dimen.common_padding_5);
        final int verticalPadding = getResources().getDimensionPixelSize(R.dimen.common_padding_14);
        final int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.common_padding_20);

        // Icon, title and colours come from the ButtonBean; padding is common_padding_20
        // horizontally and common_padding_14 vertically.
        return new ButtonItem(mContext)
                .setIcon(mainButtonBean.getImage().getNormalResId(mContext))
                .setText(mainButtonBean.getTitle(mContext))
                .setTextColor(mainButtonBean.getTitle_color().getColor(mContext))
                .setBackgroundColor(mainButtonBean.getBackground_color().getColor(mContext))
                .setCornerRadius(defaultSpace)
                .setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                .setCornerRadiusRes(R.dimen.m);
    }

    private ThirdPartyHeaderItem createOrDivider() {
        return new ThirdPartyHeaderItem(mContext)
                .setLineImage(R.mipmap.img_memberportal_line_n_n)
                .setOrImage(R.mipmap.img_memberportal_or_n_n);
    }

    private void performThirdPartyLogin(@CustomThirdPartySourceEnum.SourceEnumDef String sourceEnum, String token) {
        showProgressDialog();
        pendingRequests.add(requestCallback.getClass().getName());
        // Token logins send empty account and password strings and carry the token and its source
        // instead.
        LoginBody loginBody = new LoginBody(MemberLoginTypeEnum.FB_TOKEN, "", "", token, sourceEnum);
        UserApi.getInstance().login(loginBody, new ApiObserver<>(mContext, requestCallback));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the Facebook or LINE helper can complete a sign-in that this
        // activity started.
        if (facebookLoginHelper != null) {
            this.facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (lineLoginHelper != null) {
            lineLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void bindViews() {
        this.navBar = findViewById(R.id.nav_bar);
        this.portalForm = findViewById(R.id.member_portal_form);
        this.backgroundImage = findViewById(R.id.portal_background);
    }

    private void readIntentExtras() {
        buttonHelper = AppManager.getInstance().getButtonHelper();
        // Without extras every target field keeps its default (null or 0), so onNewIntent later
        // adds nothing to the result.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.targetRoute = getIntent().getExtras().getString("target_route");
            this.targetActivityFlags = getIntent().getExtras().getInt("target_activity_flags");
            this.targetActivityBundle = getIntent().getExtras().getBundle("target_activity_bundle");
            this.targetScheme = getIntent().getExtras().getString("target_scheme");

            final String targetLinkString = getIntent().getExtras().getString("target_link");
            // Only a non-empty string is parsed as a LinkBean; otherwise targetLink stays null and
            // onNewIntent omits it.
            if (!TextUtils.isEmpty(targetLinkString)) {
                targetLink = new Gson().fromJson(targetLinkString, LinkBean.class);
            }
        }
    }

    private void loginWithFacebook() {
        // The helper is kept in a field so onActivityResult can pass it the Facebook result; a
        // token from onSuccess goes straight into performThirdPartyLogin.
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

}
