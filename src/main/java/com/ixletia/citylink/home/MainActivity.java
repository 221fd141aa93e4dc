package com.ixletia.citylink.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import util.IntentHelper;
import util.WebCallback;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.BonusSummaryResponse;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.UserInfo;
import com.ixletia.citylink.model.backend.UserInfoResponse;
import com.ixletia.citylink.widget.HorizontalExpandableLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.LocalConfigHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.NavigationBar;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmcms.formitem.HomeAd;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.mmrmhome.buttonid.HomeButtonIdManager;
import com.ixvovo.mmrmhome.buttonid.HomeNavigationButtonManager;
import com.ixvovo.mmrmhome.formitem.MainButtons;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import app.config.AppManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import membership.MemberPrefs;

import app.api.UserApi;

import viewmodel.HomeViewModel;

import timber.log.Timber;

import com.ixvovo.wmaformview.OptionListAdapter;

/**
 * Home screen. It shows the ad carousel, the main buttons, a login greeting with the bonus total
 * and a message badge. The data is fetched again on each resume.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.bottom_buttons_bar)
    FormView mBottomButtonsContainer;
    @BindView(R.id.main_frame)
    FrameLayout mMainFrameLayout;
    @BindView(R.id.top)
    TextView mTopText;
    @BindView(R.id.center)
    TextView mCenterText;
    @BindView(R.id.bottom)
    TextView mBottomText;
    @BindView(R.id.login_layout)
    LinearLayout mLoginLayout;
    @BindView(R.id.nologin_layout)
    RelativeLayout mNoLoginLayout;
    @BindView(R.id.expand_layout)
    HorizontalExpandableLayout mHorizontalExpandableLayout;

    private OptionListAdapter adAdapter = new OptionListAdapter();
    private HomeAd homeAd;
    private MainButtons mainButtons;
    private OptionListAdapter buttonAdapter = new OptionListAdapter();

    private String schemeUrl;
    private boolean loginRetryPending;

    /**
     * Filled from the intent extras at creation and by the home ad search, and cleared in onPause
     * so onResume fetches again. A non-empty list from the intent skips the fetch on the first
     * resume.
     */
    private List<CMSSearchListItemBean> cmsItems = new ArrayList<>();
    /**
     * In-flight requests, keyed by the callback's class name. Each fetch adds one entry and its
     * onRequestDone removes one, so two calls of the same fetch leave two entries and need two
     * completions before the screen refreshes.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private int totalBonus;
    private UserInfo userInfo = new UserInfo();

    private HomeNavigationButtonManager navigationButtonManager;

    private int publicUnreadCount;
    private int memberUnreadCount;
    private TextView messageBadge;

    private HomeViewModel viewModel;
    private final Observer<Integer> memberUnreadObserver = this::onMemberUnreadCountChanged;

    //Helper
    private LocalConfigHelper localConfig;
    private ButtonHelper buttonHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    private ApiCallback cmsSearchCallback = new ApiCallback<CMSSearchListItemResponse>() {
        @Override
        public void onRequestSuccess(CMSSearchListItemResponse response) {
            // Appends rather than replaces. This relies on onPause clearing the list before the
            // next fetch, or ads would repeat.
            cmsItems.addAll(response.getData());
        }

        @Override
        public void onRequestDone(String requestName) {
            pendingRequests.remove(requestName);
            refreshWhenRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Timber.d(errorMessage);
        }
    };

    private ApiCallback userInfoCallback = new ApiCallback<UserInfoResponse>() {
        @Override
        public void onRequestSuccess(UserInfoResponse response) {
            userInfo = response.getData();
            // The member's unread private messages are counted once the member id is known.
            loadMemberUnreadCount(userInfo.getMember_id());

        }

        @Override
        public void onRequestDone(String requestName) {
            pendingRequests.remove(requestName);
            refreshWhenRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    private void loadMemberUnreadCount(String memberID) {
        // viewModel is set in onCreate; before that this call does nothing.
        if (viewModel != null) {
            viewModel.setMemberId(memberID);
            // The same observer each time: LiveData ignores it once it is registered.
            viewModel.getMemberUnreadCountLiveData().observe(this, memberUnreadObserver);
        }
    }

    private ApiCallback bonusSummaryCallback = new ApiCallback<BonusSummaryResponse>() {
        @Override
        public void onRequestSuccess(BonusSummaryResponse response) {
            totalBonus = response.getData().getTotalBonus();
        }

        @Override
        public void onRequestDone(String requestName) {
            pendingRequests.remove(requestName);
            refreshWhenRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    // opens the scheme URL passed in the intent extras, then clears it
    private void openSchemeUrl() {
        if (!TextUtils.isEmpty(schemeUrl)) {
            SchemeHelper.openScheme(mContext, schemeUrl, new SchemeHelper.SchemeLoadListener() {
                @Override
                public void onStartLoad() {
                    showProgressDialog();
                }

                @Override
                public void onFinishLoad() {
                    dismissProgressDialog();
                }
            });
            // Cleared after opening so the same scheme is not opened again on the next resume.
            schemeUrl = "";
        }
    }

    /**
     * Needs homeAd and mainButtons from createHomeWidgets. The ad goes into a FormView added to
     * the main frame, and the buttons go into the bottom bar, each with its own adapter.
     */
    private void setupHomeViews() {
        // configure home AD
        homeAd.setBrandImageHidden(true);
        homeAd.setAdDescriptionHidden(true);

        mainButtons.setTitleColor(ContextCompat.getColor(mContext, R.color.project_main));
        mainButtons.setBackgroundColor(ContextCompat.getColor(mContext, R.color.fixed_white));
        mainButtons.setIsMultiRow(false);
        mainButtons.build();

        // add home AD and main buttons into Views
        adAdapter.addItem(homeAd);
        buttonAdapter.addItem(mainButtons);

        FormView formView = new FormView(this);
        formView.setOrientation(LinearLayout.VERTICAL);
        formView.setAdapter(adAdapter);

        mMainFrameLayout.addView(formView);
        mBottomButtonsContainer.setAdapter(buttonAdapter);
    }

    @SuppressWarnings({"unchecked"})
    private void readIntentData() {
        localConfig = AppManager.getInstance().getLocalConfigHelper();
        buttonHelper = AppManager.getInstance().getButtonHelper();

        if (getIntent() != null && getIntent().getExtras() != null) {
            String homeCMSList = getIntent().getExtras().getString("home_cms_list");
            schemeUrl = getIntent().getExtras().getString("home_scheme_url");
            if (!TextUtils.isEmpty(homeCMSList)) {
                // Items passed in as a serialized list let the first screen show ads without
                // waiting for a fetch.
                cmsItems.addAll(IntentHelper.parseList(homeCMSList, CMSSearchListItemBean.class));
            }
        }
    }

    /**
     * Called at creation and again once every pending request has finished, so the greeting shows
     * the latest name and bonus.
     */
    private void updateLoginState() {
        if (LoginChecker.isLogin(mContext)) {
            // When logged in with no user info, both layouts stay as they were.
            if (userInfo != null) {
                mLoginLayout.setVisibility(View.VISIBLE);
                mNoLoginLayout.setVisibility(View.GONE);
                String topString = String.format("%s %s", userInfo.getName(), getString(R.string.home_hello));
                // totalBonus is 0 until the bonus summary arrives. With 120 the text is "120 "
                // followed by the point unit, and "120" is drawn at the xl size.
                String bottomString = String.format("%s %s", totalBonus, getString(R.string.home_pointunit));
                mTopText.setText(IntentHelper.buildSizedText(getResources().getDimensionPixelSize(R.dimen.xl), userInfo.getName(), topString));
                mBottomText.setText(IntentHelper.buildSizedText(getResources().getDimensionPixelSize(R.dimen.xl), String.valueOf(totalBonus), bottomString));
            }
        } else {
            mCenterText.setText(R.string.home_nonloginhello);
            mLoginLayout.setVisibility(View.GONE);
            mNoLoginLayout.setVisibility(View.VISIBLE);
        }
        // The expand clicks are posted to the content view so they run after this layout request.
        // An expanded layout gets two clicks and a collapsed one gets one; if each click toggles,
        // both paths end expanded.
        mHorizontalExpandableLayout.requestLayout();
        if(mHorizontalExpandableLayout.isExpanded()){
            mHorizontalExpandableLayout.getContentView().post(() -> resetExpandLayout());
        } else {
            mHorizontalExpandableLayout.getContentView().post(() -> toggleExpandLayout());
        }
    }

    private void createHomeWidgets() {
        homeAd = new HomeAd(mContext)
                .setBrandImageHidden(localConfig.getHomeAdBrandImageHidden())
                .setDateHidden(localConfig.getHomeAdCaptionHidden())
                .setPagerControlType(localConfig.getHomeAdPageControlStyle())
                .setAdClickListener(this::onAdClick);

        mainButtons = new MainButtons(mContext, buttonHelper.getHome().getMain_button())
                .setClickListener(this::onMainButtonClick);
    }

    private void setupNavigationBar() {
        setNavTitleTextColor(ContextCompat.getColor(mContext, R.color.common_navigation_bar_background));
        if (TextUtils.equals(localConfig.getHomeNavigationBarType(), "transparent")) {
            ((RelativeLayout.LayoutParams) mMainFrameLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
            setNavTransparent();
        } else {
            setNavBarBackgroundColor(ContextCompat.getColor(mContext, R.color.home_navigation_bar_background));
        }

        // Only "light" and "dark" change the status bar; any other style leaves it unchanged.
        if(TextUtils.equals(AppManager.getInstance().getLocalConfigHelper().getHomeStatusBarStyle(), "light")){
            IntentHelper.setLightStatusBar(mContext);
        }
        if(TextUtils.equals(AppManager.getInstance().getLocalConfigHelper().getHomeStatusBarStyle(), "dark")){
            IntentHelper.setDarkStatusBar(mContext);
        }

        NavigationBar navigationBar = buttonHelper.getHome().getNavigation_bar();
        navigationButtonManager = new HomeNavigationButtonManager(mContext, navigationBar, navigationBarItemListener);
        //隱藏Back Button
        setNavBackVisibility(false);
        //加入讀取圖示按鈕
        View rightMessageCountView = LayoutInflater.from(mContext).inflate(R.layout.view_message_count, null);
        rightMessageCountView.setOnClickListener(this::onMessageClick);
        messageBadge = rightMessageCountView.findViewById(R.id.view_count);
        // Index 0 puts the message view first in the right container.
        getNavRightContainer().addView(rightMessageCountView, 0);
    }

    private void initViewModel(){
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        viewModel =  new ViewModelProvider(viewModelStore,androidViewModelFactory).get(HomeViewModel.class);
        observeDefaultLiveData(viewModel);
        viewModel.getUnreadCountLiveData().observe(this,(count)->{
            onPublicUnreadCountChanged(count);
        });
    }

    HomeButtonIdManager.NavBarItemClickListener navigationBarItemListener = new HomeButtonIdManager.NavBarItemClickListener() {
        @Override
        public void onMemberCardClick() {

        }

        @Override
        public void onDrawerClick() {
        }
    };

    /**
     * The member's unread private message count is stored as memberUnreadCount and so adds to the
     * badge total. Null emissions are ignored.
     */
    private void onMemberUnreadCountChanged(Integer count){
        if(count != null){
            memberUnreadCount = count;
            updateMessageBadge();
        }
    }

    /**
     * Two clicks in a row. On a layout that toggles per click, this runs the click handling while
     * leaving it in its current state.
     */
    private void resetExpandLayout() {
        mHorizontalExpandableLayout.getContentView().performClick();
        mHorizontalExpandableLayout.getContentView().performClick();
    }

    private void toggleExpandLayout() {
      mHorizontalExpandableLayout.getContentView().performClick();
    }

    private void onAdClick(CMSSearchListItemBean bean){
        LinkBlockHelper.linkBlock(mContext, bean.getLink_block(), AppManager.getInstance().getLocalConfigHelper().getHomeADStyle(),
                new LinkBlockHelper.LinkBlockLoadListener() {
                    @Override
                    public void onStartLoad() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinishLoad() {
                        dismissProgressDialog();
                    }
                });
    }

    private void onMainButtonClick(ButtonBean buttonBean){
        HomeButtonIdManager.bottomButtonsItemClick(mContext, buttonBean, new HomeButtonIdManager.MainButtonItemClickListener() {
            @Override
            public void onMemberCardClick() {

            }

            @Override
            public void onPointDetailClick() {

            }
        }, new WebCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    private void onMessageClick(View view){
        ARouter.getInstance().build(getString(R.string.router_message_messagehome)).navigation();
    }

    private void onPublicUnreadCountChanged(Integer count){
        if(count != null){
            publicUnreadCount = count;
            updateMessageBadge();
        }
    }

    private void applyBrandInfoEntry(Map.Entry<Integer, BrandInformationBean> entry) {
        homeAd.setBrandInfo(entry.getValue().getBrand_id(), entry.getValue());
    }

    private void applyBrandInfoMap(Map<Integer, BrandInformationBean> brandMap) {
        Stream.of(brandMap).forEach(this::applyBrandInfoEntry);
    }

    private void fetchHomeAds() {
        CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
        params.setType("home_ad");
        CMSSearchListItemBody body = new CMSSearchListItemBody(params);
        // This entry is removed by name in onRequestDone. If the names differ, the list never
        // empties and refreshWhenRequestsDone never binds the ads or dismisses the dialog.
        pendingRequests.add(cmsSearchCallback.getClass().getName());
        CMSAPI.getInstance().searchCMSListItem(body, new ApiObserver<>(this.mContext, cmsSearchCallback));
    }

    private void fetchBonusSummary() {
        // The dialog stays up until every pending request is done, when refreshWhenRequestsDone
        // dismisses it.
        showProgressDialog();
        pendingRequests.add(bonusSummaryCallback.getClass().getName());
        UserApi.getInstance().queryBonusSummary(new CredentialBody(mContext), new ApiObserver<>(this, bonusSummaryCallback));
    }

    private void fetchUserInfo() {
        showProgressDialog();
        pendingRequests.add(userInfoCallback.getClass().getName());
        UserApi.getInstance().getVipInfo(new CredentialBody(mContext), new ApiObserver<>(this, userInfoCallback));
    }

    private void bindCmsData() {
        // Does nothing when the list is empty.
        if (!cmsItems.isEmpty()) {
            // stop the previous auto-scrolling data
            if (!homeAd.isPause()) {
                homeAd.pauseAutoScroll();
            }

            homeAd.setCMSData(cmsItems);

            // if it is single brand, hide brand image and brand label
            if (AppManager.getInstance().getLocalConfigHelper().isSingleBrand()) {
                homeAd.setBrandImageHidden(true);
                homeAd.setBrandLabelHidden(true);
            }

            homeAd.build();

            // Brand ids of the shown items. The provider answers with a map that is applied to
            // homeAd entry by entry.
            List<Integer> brandIdList = Stream.of(cmsItems).map(CMSSearchListItemBean::getBrand_id).distinct().toList();

            // brandInfoProvider is injected by the router; without it, brand info is skipped.
            if (brandInfoProvider != null) {
                brandInfoProvider.getBrandInformation(brandIdList, this::applyBrandInfoMap);
            }
        }
    }

    private void updateMessageBadge(){
        // The badge shows the sum of both counts; for example, 3 public and 2 member unread shows
        // "5". A sum of 0 or less hides it.
        if(publicUnreadCount+memberUnreadCount > 0){
            messageBadge.setText(String.valueOf(publicUnreadCount+memberUnreadCount));
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.GONE);
        }
    }

    /**
     * This runs after every completion but acts only once the list is empty, so the dialog, the
     * ads and the greeting all update together.
     */
    private void refreshWhenRequestsDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            bindCmsData();
            updateLoginState();
        }
    }

    /**
     * Shows the member card when logged in. Otherwise it starts a login and sets
     * loginRetryPending, so onResume shows the card once the user returns logged in.
     */
    public void checkLoginAndShowMemberCard() {
        LoginCheckerReflectHelper.MMRMLoginRetryListener loginRetryListener =
                new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                    @Override
                    public void onStateLogin() {
                        MemberReflectHelper.getInstance().showMemberCard(mContext);
                    }

                    @Override
                    public void onStateNonLogin() {
                        loginRetryPending = true;
                        LoginChecker.loginCheck(mContext, "");
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {

                    }
                };
        LoginChecker.loginCheckWithThirdPartyCheck(mContext, loginRetryListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentData();

        setupNavigationBar();

        createHomeWidgets();

        setupHomeViews();

        bindCmsData();

        updateLoginState();

        initViewModel();

        if (BuildConfigManager.isDebug()) {
            showDebugInfoDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Redraws the login state at once when logged out. When logged in, the fetches in onResume
        // refresh it.
        dismissProgressDialog();
        if (!LoginChecker.isLogin(mContext)) {
            updateLoginState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the ad data and pauses scrolling. With cmsItems cleared below, onResume fetches
        // the ads again.
        if (homeAd != null) {
            homeAd.clearData();
            homeAd.pauseAutoScroll();
        }
        // Collapses an expanded layout while the screen is hidden.
        if (mHorizontalExpandableLayout.isExpanded()) {
            mHorizontalExpandableLayout.getContentView().performClick();
        }
        cmsItems.clear();
    }

    BaseBrandInfoProvider brandInfoProvider;

    @Override
    protected void onResume() {
        super.onResume();

        setGACurrentScreen(getString(R.string.screen_home));

        // resume the auto-scroll since the HomeAd is paused on onPause()
        if (homeAd != null) {
            homeAd.resumeAutoScroll();
        }

        // home AD cms is fetched again when resuming
        if (cmsItems.isEmpty()) {
            fetchHomeAds();
        }

        if (LoginChecker.isLogin(mContext)) {
            // Set only when checkLoginAndShowMemberCard started a login, so the card shows once
            // the user comes back logged in.
            if (loginRetryPending) {
                MemberReflectHelper.getInstance().showMemberCard(mContext);
            }
            // homeAd is created in onCreate, so it is set by the time onResume runs.
            homeAd.setLeftInformationBarVisibility(true);
        } else {
            homeAd.setLeftInformationBarVisibility(false);
        }

        openSchemeUrl();

        // Cleared on every resume, so a login that was abandoned does not show the card on a later
        // resume.
        loginRetryPending = false;

        if(LoginChecker.isLogin(mContext)){
            fetchUserInfo();
            // The bonus summary is fetched only for active members; otherwise totalBonus keeps its
            // last value, which is 0 at first.
            if (MemberPrefs.isMemberActive(mContext)) {
                fetchBonusSummary();
            }
        } else {
            loadMemberUnreadCount("");
        }
    }
}
