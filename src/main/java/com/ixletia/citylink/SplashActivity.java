/*
 * Shows a splash screen while loading home-page ad content, then opens the home screen. onCreate
 * reads the launch link, styles the splash view and asks PermissionHelper to check notifications,
 * with requestHomeAd as the callback. Each CMS request adds its type to pendingRequests, and its
 * callback collects "home_ad" items. When a request is done, its type is removed and the activity
 * moves on to home once the list is empty and no error is flagged. A failure flags an error and
 * shows retry text, and tapping the image then sends the request again.
 */
package com.ixletia.citylink;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ixletia.citylink.helper.PermissionHelper;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.wmaapikit.network.ApiCallback;

import app.config.AppManager;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_image)
    ImageView mSplashImage;
    @BindView(R.id.loading_text)
    TextView mLoadingText;

    // 由 ARouter 注入
    BaseCMSSearchProvider cmsSearchProvider;

    /**
     * Stays null when the intent carries neither a data URI nor a "link" extra.
     */
    private String schemeUrl;

    /**
     * Request types still in flight. remove() drops one matching entry per call, so the same type
     * sent twice must finish twice before the list is empty.
     */
    private List<String> pendingRequests = new ArrayList<>();
    private List<CMSSearchListItemBean> cmsItems = new ArrayList<>();

    private void readIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (getIntent().getData() != null) {
                schemeUrl = getIntent().getData().toString();
            }
            // A "link" extra overrides the data URI; extras without one keep the URI.
            if (bundle != null) {
                schemeUrl = bundle.getString("link", schemeUrl);
            }
        }
    }

    private void setupSplashView() {
        // Image, text and colour are looked up by resource name through AppManager, not by
        // generated R ids.
        mSplashImage.setImageResource(AppManager.getInstance().getMipmapId("bg_splash_bg_n_n"));
        mLoadingText.setText(AppManager.getInstance().getStringId("init_loading"));
        mLoadingText.setTextColor(AppManager.getInstance().getThemeColor("splash_text"));
        mSplashImage.setOnClickListener(this::onSplashImageClick);
    }

    private void onSplashImageClick(View view) {
        reloadClick();
    }

    private void requestHomeAd() {
        requestCmsList("home_ad");
    }

    /**
     * The type is captured, so each callback removes exactly the entry its own request added, and
     * only "home_ad" results are kept in cmsItems.
     */
    private ApiCallback createCmsCallback(final String type) {
        return new ApiCallback<CMSSearchListItemResponse>() {
            @Override
            public void onRequestSuccess(CMSSearchListItemResponse response) {
                if (TextUtils.equals(type, "home_ad")) {
                    cmsItems.addAll(response.getData());
                }
            }

            @Override
            public void onRequestDone(String retMsg) {
                // After onRequestFailure has flagged an error, this still empties the list, but
                // onRequestsFinished will not navigate, so the user stays on the retry text.
                pendingRequests.remove(type);
                onRequestsFinished();
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String status, String errMsg) {
                setErrorStatus(true);
                Timber.d(errMsg);
            }
        };
    }

    private void navigateToHome() {
        // The items go to the home route as a JSON string. schemeUrl is passed as is, even when it
        // is null.
        String json = new Gson().toJson(cmsItems);

        ARouter.getInstance()
                .build(getString(R.string.router_home_home))
                .withString("home_cms_list", json)
                .withString("home_scheme_url", schemeUrl)
                .navigation(mContext);

        // The splash closes after starting home, so back navigation does not return to it.
        finish();
    }

    private void requestCmsList(final String type) {
        // With no provider, nothing is added to pendingRequests and onRequestsFinished is never
        // reached, so the splash stays on screen.
        if (cmsSearchProvider != null) {
            CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
            params.setType(type);
            // The type is added before the call, so a callback that completes at once still finds
            // an entry to remove.
            pendingRequests.add(type);
            cmsSearchProvider.getCMSSearchListItemInformation(params, createCmsCallback(type));
        }
    }

    private void onRequestsFinished() {
        // Example: a single "home_ad" request leaves the list as ["home_ad"]. When it is done, the
        // list is empty, and with no error the activity navigates home.
        if (pendingRequests.isEmpty() && !isErrorStatus()) {
            navigateToHome();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 15) {
            // RESULT_OK goes home and RESULT_CANCELED closes the splash. Other result codes leave
            // it open.
            switch (resultCode) {
                case RESULT_OK:
                    navigateToHome();
                    break;
                case RESULT_CANCELED:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentData();
        setupSplashView();
        PermissionHelper.getInstance().checkNotification(this, this::requestHomeAd);
    }

    @OnClick(R.id.splash_image)
    void reloadClick() {
        // Taps only retry after an error, so tapping during a normal load sends no duplicate
        // request.
        if (isErrorStatus()) {
            setErrorStatus(false);
            requestCmsList("home_ad");
        }
    }

    @Override
    public void setErrorStatus(boolean isError) {
        super.setErrorStatus(isError);
        // The label follows the error flag: retry text while in error, loading text otherwise.
        mLoadingText.setText(isError ? R.string.init_retry : R.string.init_loading);
    }

}
