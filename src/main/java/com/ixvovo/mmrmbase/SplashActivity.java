/*
 * Splash screen that reads a deep link from the intent, checks notification permission, then loads
 * CMS ads. The home ad is always requested and the modal ad at most once per day, with pending
 * requests tracked by type. When none are pending and there is no error, it opens the walkthrough
 * if the configured version is above the saved one. Otherwise it routes home with both ad lists as
 * JSON and the scheme URL, and finishes on arrival. A failed request shows retry text, and tapping
 * the background requests the home ad again.
 */
package com.ixvovo.mmrmbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.CMSModalAdHelper;
import com.ixvovo.mmrmbase.helper.PermissionHelper;
import com.ixvovo.mmrmbase.helper.WalkthroughHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmnetwork.network.cache.APICacheMap;
import com.ixvovo.wmaapikit.network.ApiCallback;

import app.config.AppManager;

import prefs.VersionStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {

    protected ImageView backgroundImage;
    protected TextView statusText;

    /**
     * Ad types still in flight: added before each request, removed in onRequestDone.
     */
    protected List<String> pendingRequests = new ArrayList<>();
    private List<CMSSearchListItemBean> homeCmsList = new ArrayList<>();
    private List<CMSSearchListItemBean> modalAdList = new ArrayList<>();
    /**
     * Deep link taken from the "link" extra first, then from the intent data; null when neither is
     * present.
     */
    private String schemeUrl;
    /**
     * Set when reading the intent throws; loadAdsOrExit then ends the process.
     */
    private boolean intentParseFailed;

    @Override
    protected int getContentView() {
        return LayoutIds.splashLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentLink();
        setupSplashView();
        // Ads load only in the callback after the notification permission check.
        PermissionHelper.getInstance().checkNotification(this, this::loadAdsOrExit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 15, RESULT_OK goes home and RESULT_CANCELED closes the splash; other
        // results are ignored.
        if (requestCode == 15) {
            if (resultCode == Activity.RESULT_OK) {
                saveAndNavigateHome();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    protected void bindViews() {
        backgroundImage = findViewById(ResourceIds.splashBackground);
        statusText = findViewById(ResourceIds.splashStatus);
    }

    protected void setupSplashView() {
        backgroundImage.setImageResource(AppManager.getInstance().getMipmapId("bg_splash_bg_n_n"));

        statusText.setText(AppManager.getInstance().getStringId("init_loading"));
        statusText.setTextColor(AppManager.getInstance().getThemeColor("splash_text"));

        backgroundImage.setOnClickListener(this::onBackgroundClick);
    }

    protected void readIntentLink() {
        try {
            if (getIntent() != null) {
                Bundle bundle = getIntent().getExtras();
                String url;

                // When the intent has both a "link" extra and data, the extra wins.
                if (bundle != null && bundle.containsKey("link")) {
                    url = bundle.getString("link");
                } else if (getIntent().getData() != null) {
                    url = getIntent().getData().toString();
                } else {
                    return;
                }

                schemeUrl = url;
            }
        } catch (Exception e) {
            Timber.d(e);
            intentParseFailed = true;
        }
    }

    private void onBackgroundClick(View view) {
        reloadClick();
    }

    //CMS
    private void loadAdsOrExit() {
        // The process exits when the intent could not be read or the config is unset. Otherwise
        // the API cache is cleared before new ad requests.
        if (!intentParseFailed && !AppManager.getInstance().isConfigUnset()) {
            APICacheMap.clearAllCache();
            requestModalAdIfNeeded();
            requestCmsAd("home_ad");
        } else {
            System.exit(0);
        }
    }

    protected void requestModalAdIfNeeded() {
        Calendar today = Calendar.getInstance();
        Calendar modalDate = CMSModalAdHelper.getModalAdCheckDateCalendar(mContext);
        // A missing date or an earlier day triggers the modal request. The date is saved only on
        // modal success, so a failed attempt is retried on the next launch.
        if (modalDate == null || !Utility.isSameDay(today, modalDate)) {
            requestCmsAd("modal_ad");
        }
    }

    protected void requestCmsAd(String type) {
        // Without a CMS provider no request is sent and the type is not added to pendingRequests.
        if (this.getCMSSearchProvider() != null) {
            CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
            params.setType(type);
            pendingRequests.add(type);
            this.getCMSSearchProvider().getCMSSearchListItemInformation(params, createAdListener(type));
        }
    }

    private ApiCallback createAdListener(String type) {
        return new ApiCallback<CMSSearchListItemResponse>() {
            @Override
            public void onRequestSuccess(CMSSearchListItemResponse result) {
                // The home list is refilled so that a retry replaces its items.
                if (TextUtils.equals(type, "home_ad")) {
                    // A retried home ad replaces the items of an earlier success.
                    homeCmsList.clear();
                    homeCmsList.addAll(result.getData());
                }
                // The modal list is only appended, since the modal ad is requested at most once
                // per create.
                if (TextUtils.equals(type, "modal_ad")) {
                    CMSModalAdHelper.setModalAdCheckDate(mContext);
                    modalAdList.addAll(result.getData());
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String title, String errorMessage) {
                // The error flag stops proceedIfAllLoaded from leaving the splash, and the status
                // text changes to the retry message.
                setErrorStatus(true);
                Timber.d(errorMessage);
            }

            @Override
            public void onRequestDone(String tag) {
                // Removes this type from the pending list and checks again whether the splash can
                // move on.
                pendingRequests.remove(type);
                proceedIfAllLoaded();
            }
        };
    }

    private void proceedIfAllLoaded() {
        if (pendingRequests.isEmpty() && !isErrorStatus()) {
            Integer requiredVersion = AppManager.getInstance().getLocalConfigHelper().getWalkthroughVersion();

            // A null configured version goes straight home. For example, a required version of 3
            // with a saved version of 2 opens the walkthrough, while 2 with 2 goes home.
            if (requiredVersion != null && requiredVersion > VersionStore.getSavedVersion(mContext)) {
                //版號大於已儲存版本 開啟walkthrough
                WalkthroughHelper.getInstance().openWalkthroughPage(this);
            } else {
                //版號不大於
                saveAndNavigateHome();
            }
        }
    }

    private void saveAndNavigateHome() {
        // Empty lists are serialized as "[]" and passed along.
        String cmsListJson = new Gson().toJson(homeCmsList);
        String modalJson = new Gson().toJson(modalAdList);

        ARouter.getInstance().build(getString(R.string.homeRoute))
                .withString("home_cms_list", cmsListJson)
                .withString("home_modal_ad", modalJson)
                .withString("home_scheme_url", schemeUrl)
                .navigation(mContext, new NavCallback() {
                    @Override
                    public void onArrival(Postcard request) {
                        // The splash finishes only when the route arrives.
                        SplashActivity.this.finish();
                    }
                });
    }

    protected void reloadClick() {
        // Acts only in the error state. It clears the error, which resets the text to loading, and
        // retries the home ad only.
        if (isErrorStatus()) {
            setErrorStatus(false); //更新廣告
            requestCmsAd("home_ad");
        }
    }

    @Override
    public void setErrorStatus(boolean isError) {
        super.setErrorStatus(isError);

        // The status text follows the error flag: retry text while in error, loading text
        // otherwise.
        if (isError) {
            statusText.setText(AppManager.getInstance().getStringId("init_retry"));
        } else {
            statusText.setText(AppManager.getInstance().getStringId("init_loading"));
        }
    }
}
