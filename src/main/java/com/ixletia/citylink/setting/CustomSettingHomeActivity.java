/*
 * Settings home screen that shows a login or logout entry, an optional member-void entry and a
 * list of configurable buttons. Views are bound and helpers created once in onCreate, while
 * onResume refreshes the member entries and rebuilds the button list, so returning from login or
 * another screen shows the current state. Logout goes through a confirm dialog, a logout request
 * with the shared callback, then clearing the local login and routing home. The member-void entry
 * first requests the member_void brief term and opens the member-void page with it.
 */
package com.ixletia.citylink.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import app.api.UserApi;
import app.login.LoginLauncher;
import app.settings.SettingsButtonHandler;
import app.config.AppManager;
import com.ixvovo.wmaformview.DividerItem;
import com.ixvovo.wmaformview.TextItem;
import com.ixvovo.wmaformview.OptionListAdapter;
import util.WebCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import strings.MessageStrings;
import termapi.TermApi;

import java.util.Collections;
import java.util.List;

public class CustomSettingHomeActivity extends BaseActivity {

    /**
     * Doubles as the login and logout entry; its text is set in updateMemberState.
     */
    private TextView memberStateText;

    /**
     * Shown only to logged-in users when the local config allows it.
     */
    private TextView memberVoidText;

    /**
     * Holds the configurable main button list; its adapter is replaced on every onResume.
     */
    private FormView formView;

    /**
     * Shared button configuration from AppManager; it must be set before onResume reads it in
     * populateMainButtons.
     */
    private ButtonHelper buttonHelper;

    private FloatingButtonHelper floatingButtonHelper;


    //------------------------------------------------------------↓↓UI 監聽↓↓-----------------------------------

    /**
     * 會員狀態點擊
     */
    private void onMemberStateClick(View view) {
        // Logged in, the entry asks to log out; logged out, it is the login button.
        if (LoginChecker.isLogin(mContext)) {
            showLogoutConfirm();
        } else {
            LoginLauncher.launch(mContext);
        }
    }

    /**
     * 會員註銷點擊
     */
    private void onMemberVoidClick(View view) {
        requestMemberVoidTerm();
    }

    /**
     * 登出點擊
     */
    private void onLogoutClick(View view) {
        // Bound to the confirm button of the logout dialog, so logout only starts after the user
        // agrees.
        requestLogout();
    }

    //------------------------------------------------------------↓↓方法區↓↓-----------------------------------

    /**
     * 更新會員狀態文字
     */
    private void updateMemberState() {
        boolean isLogin = LoginChecker.isLogin(mContext);
        // 登入按鈕文字
        memberStateText.setText(getString(isLogin ? R.string.settinghome_b_logout : R.string.settinghome_b_login));
        // 會員註銷按鈕
        if (isLogin && !AppManager.getInstance().getAndroidLocalConfig().isDisableMemberVoid()) {
            memberVoidText.setVisibility(View.VISIBLE);
        } else {
            memberVoidText.setVisibility(View.GONE);
        }
    }

    /**
     * 綁定按鈕與圖片
     */
    private void bindViews() {
        formView = findViewById(R.id.setting_form);
        memberStateText = findViewById(R.id.setting_member_state);
        memberVoidText = findViewById(R.id.setting_member_void);
    }

    /**
     * 前往首頁
     */
    private void navigateHome() {
        // Closes any progress dialog left open by a request before leaving.
        dismissProgressDialog();
        // CLEAR_TOP with SINGLE_TOP returns to an existing home instance and finishes the screens
        // above it, this one included, instead of stacking a new home on top.
        ARouter.getInstance()
                .build(getString(R.string.router_home_home))
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(mContext);
    }

    private void initHelpers() {
        buttonHelper = AppManager.getInstance().getButtonHelper();
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    private void populateMainButtons() {
        // A fresh adapter per call keeps repeated onResume calls from adding the buttons twice.
        OptionListAdapter adapter = new OptionListAdapter();
        List<ButtonBean> mainButtons = buttonHelper.getSettingHome().getMain_button();
        int dividerThickness = getResources().getDimensionPixelSize(R.dimen.common_padding_10);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.common_padding_14);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.common_padding_20);

        // Indexes come from the full list, so hidden buttons still count when addMainButton
        // decides on dividers.
        Stream.of(mainButtons).forEachIndexed((index, bean) -> {
            addMainButton(horizontalPadding, verticalPadding, adapter, mainButtons, dividerThickness, index, bean);
        });
        formView.setAdapter(adapter);
    }

    private void initViews() {
        setNavTitleText(R.string.settinghome_title);
        // Colours and the click handler are wired here once; the label itself changes with login
        // state in updateMemberState.
        memberStateText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_form_entry_background));
        memberStateText.setTextColor(ContextCompat.getColor(mContext, R.color.common_form_entry_main_text));
        memberStateText.setOnClickListener(this::onMemberStateClick);

        memberVoidText.setText(MessageStrings.getInstance().getMemberVoidTextId());
        memberVoidText.setTextColor(ContextCompat.getColor(mContext, R.color.text_system_tint));
        memberVoidText.setOnClickListener(this::onMemberVoidClick);
    }

    private void onMainButtonClick(ButtonBean buttonBean) {
        // Primary and secondary callbacks do nothing here; only the web callback is used, to show
        // a progress dialog when web work starts and hide it when it finishes.
        SettingsButtonHandler.handleButton(mContext, buttonBean, new SettingsButtonHandler.SettingsCallback() {
            @Override
            public void onPrimary() {
            }

            @Override
            public void onSecondary() {
            }
        }, new WebCallback() {
            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }
        });
    }

    private void addMainButton(int horizontalPadding, int verticalPadding, OptionListAdapter adapter, List<ButtonBean> mainButtons, int dividerThickness, int index, ButtonBean bean) {
        // Hidden buttons add neither an item nor a divider.
        if (!bean.isButtonHidden(mContext)) {
            adapter.addItem(new TextItem(mContext)
                    .setTitle(bean.getTitle(mContext))
                    .setTitleTextSize(R.dimen.m)
                    .setTitleTextColor(ContextCompat.getColor(mContext, R.color.fixed_black))
                    .setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                    .setShowIndicator(true)
                    .setIndicatorImage(R.mipmap.btn_listcore_indicatorright_std_n)
                    .setOnItemClickListener(() -> onMainButtonClick(bean)));
            // A divider follows every shown button except the list's last one; with buttons A, B,
            // C all shown the list is A, divider, B, divider, C, while with C hidden it ends A,
            // divider, B, divider.
            if (index != mainButtons.size() - 1) {
                adapter.addItem(new DividerItem(mContext).setHeight(dividerThickness));
            }
        }
    }

    //------------------------------------------------------------↓↓應用區↓↓-----------------------------------

    /**
     * 顯示登出提示Dialog
     * 確認就會發送登出請求
     */
    public void showLogoutConfirm() {
        // Public entry point, so the login state is checked again here; logged-out users get no
        // dialog.
        if (LoginChecker.isLogin(mContext)) {
            Utility.showTwoButtonCommonDialog(
                    mContext,
                    getString(R.string.settinghome_a_logoutmsg),
                    getString(R.string.settinghome_a_logoutok),
                    this::onLogoutClick,
                    getString(R.string.settinghome_a_logoutcancel));
        }
    }

    /**
     * 會員註銷條款請求後開啟會員註銷頁
     */
    public void requestMemberVoidTerm() {
        // Stays up until onRequestDone closes it.
        showProgressDialog();
        BriefTermBody.Params params = new BriefTermBody.Params();
        // Asks only for the member_void term type.
        params.setType(Collections.singletonList("member_void"));

        ApiObserver<BriefTermResponse> request = new ApiObserver<>(mContext, new ApiCallback<BriefTermResponse>() {

            private static boolean isMemberVoidTerm(TermInformationBean bean) {
                return TextUtils.equals(bean.getType(), "member_void");
            }

            private void openTerm(TermInformationBean bean) {
                // Only the first term of the matched entry is passed on, as JSON; an entry with no
                // terms shows the generic error dialog instead.
                if (!bean.getTerms().isEmpty()) {
                    ARouter.getInstance().build(getString(R.string.router_member_void))
                            .withString("term_term", new Gson().toJson(bean.getTerms().get(0)))
                            .withInt("term_read_type", 121)
                            .navigation();
                } else {
                    showDefaultError();
                }
            }

            private void showDefaultError() {
                Utility.showCommonDialog(mContext, getString(MessageStrings.getInstance().getErrorMessageId()), null);
            }

            @Override
            public void onRequestSuccess(BriefTermResponse response) {
                // Takes the first entry whose type is member_void; when none matches, for example
                // with an empty data list, the generic error dialog is shown.
                Stream.of(response.getData())
                        .filter(bean -> isMemberVoidTerm(bean))
                        .findFirst().ifPresentOrElse(this::openTerm, this::showDefaultError);
            }

            @Override
            public void onRequestDone(String requestTag) {
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String code, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
            }
        });
        TermApi.getInstance().requestBriefTerm(new BriefTermBody(params), request);
    }

    private void requestLogout() {
        // The progress dialog is closed by navigateHome through logoutCallback.onRequestDone.
        showProgressDialog();
        // Uses the shared logoutCallback field rather than a per-call callback.
        UserApi.getInstance().logout(new CredentialBody(mContext), new ApiObserver<>(mContext, logoutCallback));
    }

    /**
     * Shared by all logout requests; it keeps no state of its own.
     */
    private ApiCallback logoutCallback = new ApiCallback<EmptyRcRmJsonResponse>() {
        @Override
        public void onRequestSuccess(EmptyRcRmJsonResponse response) {
            // Local login state is cleared only when the server reports success.
            LoginChecker.logout(mContext);
        }

        @Override
        public void onRequestDone(String requestTag) {
            // Routes home after the request completes, which also closes the progress dialog.
            navigateHome();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String code, String errorMessage) {
            // Failure only reports the error; the local login is left as it was.
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    //------------------------------------------------------------↓↓生命週期方法區↓↓-----------------------------------

    @Override
    protected int getContentView() {
        return R.layout.setting_activity_setting_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before initViews styles them, and helpers created before onResume
        // builds the button list.
        bindViews();
        initHelpers();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_setting));

        // Refreshed on every resume so returning from login or logout shows the right entries.
        updateMemberState();
        populateMainButtons();
    }

}
