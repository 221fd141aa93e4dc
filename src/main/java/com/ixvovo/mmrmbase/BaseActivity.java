/*
 * Builds each screen's root view in code: a vertical layout with a navigation bar above a frame
 * that holds the subclass's content, with a status view layered on top. onCreate sets this root
 * before ButterKnife binding and ARouter injection, so both find their views and fields in place.
 * The error and empty flags and their listeners live in fields and are redrawn together by
 * updateStatusView, with error taking precedence. Results from the member portal open a route, a
 * link or a scheme. DefaultLiveData observers drive the progress dialog, the failure dialog, the
 * status view and login checks.
 */
package com.ixvovo.mmrmbase;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.ProgressDialogHelper;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmnetwork.model.LinkBean;

import app.config.AppManager;
import livedata.DefaultLiveData;
import app.tracking.Tracker;
import butterknife.ButterKnife;

/**
 * Base of the app's screens. It lays out an optional navigation bar above the subclass's content
 * view, binds the views (ButterKnife) and the routed fields (ARouter), and offers the progress
 * dialog and the empty and error states shown over the content.
 * <p>
 * The navigation bar stays hidden until a screen sets a title or a button on it.
 */
public abstract class BaseActivity extends AppCompatActivity implements DefaultLiveDataObserver {

    /**
     * Set to this activity in onCreate and null before then.
     */
    protected Context mContext;

    /**
     * Last name passed to setGACurrentScreen; null until that method is first called.
     */
    private String gaCurrentScreenName;

    /**
     * Every view below is created by buildRootView, so they stay null until onCreate runs and the
     * nav and status methods must not be called earlier.
     */
    private LinearLayout navBar;
    private LinearLayout navLeftContainer;
    private LinearLayout navRightContainer;
    private ImageView navBackButton;
    private TextView navTitle;
    private FrameLayout contentContainer;
    private LinearLayout statusView;
    private ImageView statusImage;
    private TextView statusText;

    /**
     * Created lazily by the first showProgressDialog and reused for the activity's lifetime.
     */
    private Dialog progressDialog;
    /**
     * When both flags are set, updateStatusView shows the error state.
     */
    private boolean errorStatus;
    private boolean emptyStatus;
    /**
     * Zero hides the status image in the empty state.
     */
    private int emptyImageRes;
    /**
     * Null or empty text falls back to the g_empty string.
     */
    private String emptyText;
    private View.OnClickListener errorViewClickListener;
    private View.OnClickListener emptyViewClickListener;

    /**
     * Layout resource inflated into the content frame when getContentViewWithViewBinding returns
     * null.
     */
    protected abstract int getContentView();

    /**
     * The content made by a view binding, for screens that use one; null inflates getContentView.
     */
    protected View getContentViewWithViewBinding() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // ButterKnife finds views through the activity's window, so the root must be set before
        // bind or no views would be found.
        setContentView(buildRootView());
        ButterKnife.bind(this);
        // Fills the fields annotated for ARouter from the starting intent's extras.
        ARouter.getInstance().inject(this);
    }

    /**
     * Converts density-independent pixels to whole pixels, truncating the fraction; for example,
     * 48 dp at density 2.0 gives 96 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Root holds navBar (back button, weighted title, right container) above contentContainer
     * (content plus statusView); the content frame gets height 0 with weight 1, so it fills
     * whatever height the bar leaves.
     */
    private View buildRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        navBar = new LinearLayout(this);
        navBar.setOrientation(LinearLayout.HORIZONTAL);
        navBar.setGravity(Gravity.CENTER_VERTICAL);
        navBar.setBackgroundColor(AppManager.getInstance().getThemeColor("common_navigation_bar_background"));
        // Stays hidden until showNavBar runs from a title, back-button or button setter.
        navBar.setVisibility(View.GONE);

        navLeftContainer = new LinearLayout(this);
        navBackButton = new ImageView(this);
        navBackButton.setImageResource(AppManager.getInstance().getMipmapId("btn_nav_back_n"));
        navBackButton.setContentDescription(getString(R.string.g_back));
        // Default back action; addNavLeftButtonImage replaces it.
        navBackButton.setOnClickListener(view -> onBackPressed());
        navLeftContainer.addView(navBackButton, new LinearLayout.LayoutParams(dp(48), dp(48)));
        navBar.addView(navLeftContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));

        navTitle = new TextView(this);
        navTitle.setGravity(Gravity.CENTER);
        navTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        navTitle.setTextColor(AppManager.getInstance().getThemeColor("common_navigation_bar_title"));
        navTitle.setSingleLine(true);
        // Width 0 with weight 1 makes the title take all the space left between the left and right
        // containers.
        navBar.addView(navTitle, new LinearLayout.LayoutParams(0, dp(48), 1));

        navRightContainer = new LinearLayout(this);
        // Given a fixed id so the right container can be looked up by R.id.btn_right_container.
        navRightContainer.setId(R.id.btn_right_container);
        navRightContainer.setGravity(Gravity.CENTER_VERTICAL);
        navBar.addView(navRightContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(navBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentContainer = new FrameLayout(this);
        // Runs inside onCreate before ButterKnife and ARouter, so an override must not rely on
        // bound views or injected fields.
        View boundView = getContentViewWithViewBinding();
        if (boundView != null) {
            contentContainer.addView(boundView);
        } else {
            getLayoutInflater().inflate(getContentView(), contentContainer, true);
        }

        // Added after the content, so the FrameLayout draws it on top of the content.
        statusView = new LinearLayout(this);
        statusView.setOrientation(LinearLayout.VERTICAL);
        statusView.setGravity(Gravity.CENTER);
        statusView.setVisibility(View.GONE);
        statusImage = new ImageView(this);
        statusView.addView(statusImage, new LinearLayout.LayoutParams(dp(96), dp(96)));
        statusText = new TextView(this);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(Color.DKGRAY);
        statusView.addView(statusText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * The title, back and button setters call this, but setNavTitleTextColor,
     * setNavBarBackgroundColor and setNavRightButtonContainerVisibility do not, so those alone
     * leave a hidden bar hidden.
     */
    private void showNavBar() {
        navBar.setVisibility(View.VISIBLE);
    }

    public void setNavTitleText(String title) {
        showNavBar();
        navTitle.setText(title);
    }

    /**
     * Resolves the string and delegates, so it also shows the bar.
     */
    public void setNavTitleText(int titleRes) {
        setNavTitleText(getString(titleRes));
    }

    public void setNavTitleTextColor(int color) {
        navTitle.setTextColor(color);
    }

    public void setNavBarBackgroundColor(int color) {
        navBar.setBackgroundColor(color);
    }

    /**
     * Shows the navigation bar without a background, over whatever the screen draws there.
     */
    public void setNavTransparent() {
        showNavBar();
        navBar.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The build values, for a debug build.
     */
    public void showDebugInfoDialog() {
        new AlertDialog.Builder(this)
                .setMessage(BuildConfigManager.getVersionName())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void setNavBackVisibility(boolean visible) {
        showNavBar();
        // GONE rather than INVISIBLE, so the weighted title widens into the freed space.
        navBackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the back button with the given image and action.
     */
    public void addNavLeftButtonImage(int imageRes, View.OnClickListener listener) {
        showNavBar();
        // Reuses the back button view: the new image and action replace onBackPressed, and the
        // button is made visible even if setNavBackVisibility(false) hid it.
        navBackButton.setImageResource(imageRes);
        navBackButton.setOnClickListener(listener);
        navBackButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each call appends another 48 dp image button after those already added.
     */
    public void addNavRightButton(int imageRes, View.OnClickListener listener) {
        showNavBar();
        ImageView button = new ImageView(this);
        button.setImageResource(imageRes);
        button.setOnClickListener(listener);
        navRightContainer.addView(button, new LinearLayout.LayoutParams(dp(48), dp(48)));
    }

    public void addNavRightButton(String text, int textColor, View.OnClickListener listener) {
        showNavBar();
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(textColor);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), 0, dp(12), 0);
        button.setOnClickListener(listener);
        navRightContainer.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
    }

    public void addNavRightButton(View button) {
        showNavBar();
        // The view's own layout params are replaced by wrap-content width and a 48 dp height.
        navRightContainer.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
    }

    public void setNavRightButtonContainerVisibility(boolean visible) {
        // INVISIBLE keeps the container's width, so the title does not shift when the buttons are
        // hidden.
        navRightContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public ViewGroup getNavRightContainer() {
        return navRightContainer;
    }

    /**
     * Returns the same object as getNavRightContainer, typed as View.
     */
    public View getNavRightView() {
        return navRightContainer;
    }

    public void showProgressDialog() {
        // The helper is asked once; later calls reuse the same dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialogHelper.getInstance().getProgressDialog(this);
        }
        // Skips show while the dialog is already showing or the activity is finishing, so no
        // dialog window opens for an activity on its way out.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was created or it is not showing, so repeated calls are
        // harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        // Nothing is cached here; each call asks FirebaseAnalytics for its instance.
        return FirebaseAnalytics.getInstance(this);
    }

    public void setGACurrentScreen(String screenName) {
        // Stored so getGACurrentScreenName can report the name after the tracker call.
        gaCurrentScreenName = screenName;
        Tracker.getInstance().setCurrentScreen(this, screenName);
    }

    public String getGACurrentScreenName() {
        return gaCurrentScreenName;
    }

    /**
     * Shows or hides the error view over the content; a tap on it runs the listener given to
     * setOnErrorViewClickListener.
     */
    public void setErrorStatus(boolean isError) {
        errorStatus = isError;
        updateStatusView();
    }

    public boolean isErrorStatus() {
        return errorStatus;
    }

    /**
     * Stored even when no error is shown; updateStatusView applies it only in the error state.
     */
    public void setOnErrorViewClickListener(View.OnClickListener listener) {
        errorViewClickListener = listener;
        updateStatusView();
    }

    public void setEmptyStatus(boolean isEmpty) {
        emptyStatus = isEmpty;
        updateStatusView();
    }

    public boolean isEmptyStatus() {
        return emptyStatus;
    }

    /**
     * Used only while the empty flag is set and the error flag is not.
     */
    public void setEmptyViewContent(int imageRes, String text) {
        emptyImageRes = imageRes;
        emptyText = text;
        updateStatusView();
    }

    /**
     * Redraws the whole status view from the state fields on every change; for example, with error
     * and empty both true it shows the error image, load-fail text and error listener, and
     * clearing the error then falls through to the empty state.
     */
    private void updateStatusView() {
        if (errorStatus) {
            statusImage.setImageResource(AppManager.getInstance().getMipmapId("img_common_error_n"));
            statusImage.setVisibility(View.VISIBLE);
            statusText.setText(R.string.g_e_loadfail);
            statusView.setOnClickListener(errorViewClickListener);
            // setOnClickListener(null) leaves clickability unchanged, so it is cleared explicitly
            // when there is no listener.
            statusView.setClickable(errorViewClickListener != null);
            statusView.setVisibility(View.VISIBLE);
        } else if (emptyStatus) {
            statusImage.setImageResource(emptyImageRes);
            // Zero means no image, so the ImageView is hidden instead of leaving a blank slot.
            statusImage.setVisibility(emptyImageRes == 0 ? View.GONE : View.VISIBLE);
            statusText.setText(TextUtils.isEmpty(emptyText) ? getString(R.string.g_empty) : emptyText);
            statusView.setOnClickListener(emptyViewClickListener);
            statusView.setClickable(emptyViewClickListener != null);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * The CMS search provider, found by its route.
     */
    public BaseCMSSearchProvider getCMSSearchProvider() {
        // Casts whatever ARouter navigation returns for the provider_cms route.
        return (BaseCMSSearchProvider) ARouter.getInstance().build(getString(R.string.provider_cms)).navigation();
    }

    /**
     * The member portal, opened for a login by LoginCheckData.openPortal, returns with the target
     * to open once logged in: a route with its flags and bundle, a link, or a scheme. A result
     * without one, or a closed portal, opens nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass call comes first so the result still reaches the superclass, which can
        // pass it on to fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled result or a missing intent stops here.
        if (requestCode != LoginCheckData.PORTAL_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        String route = data.getStringExtra("target_route");
        String link = data.getStringExtra("target_link");
        // Checked in order: route, then link, then scheme; a result that carries both a route and
        // a link opens only the route.
        if (!TextUtils.isEmpty(route)) {
            // Re-runs the login check for the route; flags default to 0 when that extra is absent.
            new LoginCheckData(route, data.getBundleExtra("target_activity_bundle"),
                    data.getIntExtra("target_activity_flags", 0)).navigationLogin(this);
        } else if (!TextUtils.isEmpty(link)) {
            // The link extra holds JSON that Gson turns into a LinkBean.
            LinkBlockHelper.linkBlock(this, new Gson().fromJson(link, LinkBean.class), null);
        } else {
            // The listener callbacks show the progress dialog while the scheme loads and dismiss
            // it when loading finishes.
            SchemeHelper.openScheme(this, data.getStringExtra("target_scheme"), new SchemeHelper.SchemeLoadListener() {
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
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * A tap on the empty view runs the listener.
     */
    public void setOnEmptyViewClickListener(View.OnClickListener listener) {
        // Stored even when the empty flag is off; updateStatusView applies it only in the empty
        // state.
        emptyViewClickListener = listener;
        updateStatusView();
    }

    /**
     * Shows the view model's progress, request errors and action state (0 content, 1 empty,
     * 2 error), and sends its login requests to the member portal.
     */
    @Override
    public void observeDefaultLiveData(DefaultLiveData defaultLiveData) {
        // Each observer is tied to this activity's lifecycle, so it gets updates only while the
        // activity is started and is removed when the activity is destroyed.
        defaultLiveData.getProgressState().observe(this, loading -> {
            // Boolean.TRUE.equals treats null as not loading.
            if (Boolean.TRUE.equals(loading)) showProgressDialog(); else dismissProgressDialog();
        });
        defaultLiveData.getRequestError().observe(this, error -> {
            if (error != null) Utility.showRequestFailureDialog(this, error.isNetworkError(), error.getMessage());
        });
        defaultLiveData.getActionState().observe(this, state -> {
            // Both setters run on every change, so 1 clears a previous error, 2 clears a previous
            // empty state, and null or any other value clears both.
            setEmptyStatus(state != null && state == 1);
            setErrorStatus(state != null && state == 2);
        });
        defaultLiveData.getLoginRequest().observe(this, data -> {
            // Passes the request to the same handler that LoginChecker.loginCheck uses.
            if (data != null) LoginCheckerReflectHelper.getInstance().thirdPartyLoginCheck(this, data);
        });
    }
}
