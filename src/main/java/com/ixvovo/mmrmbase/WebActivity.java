/*
 * In-app browser that loads a URL saved in shared preferences, not one taken from the intent.
 * Intent extras set the title, the toolbar, sharing, JavaScript, zoom, cache clearing and extra
 * request headers. onCreate binds views, reads extras (which also fetches the WebSettings), then
 * builds the toolbar, configures the WebView and loads the page, and each step needs the ones
 * before it. The WebViewClient keeps the current URL, the title, the loading state and the back
 * and forward buttons in step. Links that are not http or https go to other apps, and JavaScript
 * alert, confirm and prompt become app dialogs.
 */
package com.ixvovo.mmrmbase;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.common.Utility;

import app.config.AppManager;

import theme.ThemeManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class WebActivity extends BaseActivity {
    protected WebView webView;
    protected ImageView backButton;
    protected ImageView forwardButton;
    protected ImageView reloadButton;
    protected ProgressBar progressBar;
    protected RelativeLayout toolbarLayout;
    /**
     * Fetched in readIntentExtras and used by configureWebView, which is why extras are read
     * before configuring.
     */
    private WebSettings webSettings;

    /**
     * Holds the saved URL at first and is then updated on each navigation and page finish. Sharing
     * and loadPage use it.
     */
    private String pageUrl;
    private String pageTitle;
    /**
     * Empty unless the header extra holds JSON. When it is non-empty, the headers go only with the
     * first load in loadPage.
     */
    private Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Set by the page start and finish callbacks; reloadOrStop uses it to choose between stopping
     * and reloading.
     */
    private boolean loading;
    private boolean clearCacheOnInit;
    private boolean titleFromPage;
    private boolean toolbarEnabled;
    private boolean exportEnabled;
    private boolean jsEnabled;
    private boolean supportZoom;
    private boolean jsOpenWindowsAutomatically;

    @Override
    protected int getContentView() {
        return LayoutResIds.activityWeb;
    }

    protected void bindViews() {
        webView = findViewById(ViewResIds.webView);
        backButton = findViewById(ViewResIds.webBack);
        forwardButton = findViewById(ViewResIds.webForward);
        reloadButton = findViewById(ViewResIds.webReload);
        progressBar = findViewById(ViewResIds.webProgress);
        toolbarLayout = findViewById(ViewResIds.webToolbar);
    }


    protected DownloadListener createDownloadListener() {
        // Downloads are not handled in the WebView; their URL is opened with ACTION_VIEW instead.
        return this::openExternalUrl;
    }

    /**
     * Matches the DownloadListener callback; only the URL is used.
     */
    private void openExternalUrl(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first and closes only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupToolbar();
        configureWebView();
        loadPage();
    }

    protected void readIntentExtras() {
        // The start URL comes from the preference, not the intent, so it is read before the extras
        // check. With no saved URL the empty default makes loadPage do nothing.
        webSettings = webView.getSettings();
        setPageUrl(loadSavedUrl(mContext));
        if (getIntent() == null || getIntent().getExtras() == null) return;
        Bundle extra = getIntent().getExtras();
        // Missing boolean extras read as false, so JavaScript, zoom, the toolbar and sharing stay
        // off unless they are set.
        pageTitle = extra.getString("web_activity_title");
        clearCacheOnInit = extra.getBoolean("web_activity_clear_cache_when_initial");
        titleFromPage = extra.getBoolean("web_activity_title_form_web_page");
        toolbarEnabled = extra.getBoolean("web_activity_toolbar_enable");
        exportEnabled = extra.getBoolean("web_activity_export_enable");
        jsEnabled = extra.getBoolean("web_activity_enable_js");
        jsOpenWindowsAutomatically = extra.getBoolean("web_activity_js_can_open_widows_automatically");
        supportZoom = extra.getBoolean("web_activity_support_zoom");
        if (!TextUtils.isEmpty(extra.getString("web_activity_header"))) {
            // The TypeToken keeps the generic Map<String, String> type for Gson; for example
            // {"Accept-Language":"en"} gives one header entry.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            extraHeaders = new Gson().fromJson(extra.getString("web_activity_header"), type);
        }
    }

    protected void setupToolbar() {
        setNavTitleText(getPageTitle());
        if (isExportEnabled()) {
            addNavRightButton(AppManager.getInstance().getMipmapId("btn_browser_ctrl_export_n"), this::onShareClick);
        }
        // This nav button always closes the screen, unlike system back, which walks page history
        // first.
        addNavLeftButtonImage(AppManager.getInstance().getMipmapId("btn_nav_back_std_n"), this::onCloseClick);

        if (isToolbarEnabled()) {
            toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }

        toolbarLayout.setBackgroundColor(AppManager.getInstance().getThemeColor("bar_background"));

        backButton.setImageDrawable(ThemeManager.getInstance().getBackIcon());
        forwardButton.setImageDrawable(ThemeManager.getInstance().getForwardIcon());

        reloadButton.setImageResource(AppManager.getInstance().getMipmapId("btn_browser_ctrl_reload_n"));

        backButton.setOnClickListener(this::onBackButtonClick);
        forwardButton.setOnClickListener(this::onForwardButtonClick);
        reloadButton.setOnClickListener(this::onReloadButtonClick);
    }

    private void onShareClick(View view) {
        shareUrl();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onBackButtonClick(View view) {
        goBack();
    }

    private void onForwardButtonClick(View view) {
        goForward();
    }

    private void onReloadButtonClick(View view) {
        reloadOrStop();
    }

    /**
     * Stores under "url" in the "web_pref" file that loadSavedUrl reads; apply writes
     * asynchronously.
     */
    public static void saveUrl(Context context, String url) {
        SharedPreferences preferences = context.getSharedPreferences("web_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("url", url);
        editor.apply();
    }

    public static String loadSavedUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("web_pref", Context.MODE_PRIVATE);
        return preferences.getString("url", "");
    }

    protected void configureWebView() {
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(isJsEnabled());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(isJsOpenWindowsAutomatically());

        // Zoom support is always on, but pinch controls are added only when the flag is set, and
        // their on-screen buttons are hidden.
        webSettings.setSupportZoom(true);
        if (isSupportZoom()) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        }

        webView.setWebViewClient(createWebViewClient());
        webView.setDownloadListener(createDownloadListener());
        webView.setWebChromeClient(createChromeClient());

        // The WebView argument says whether disk files are included; with false only the in-memory
        // cache is cleared.
        webView.clearCache(isClearCacheOnInit());
        // Both buttons stay disabled until the first page finishes and onPageFinished checks the
        // history.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
    }

    protected WebChromeClient createChromeClient() {
        // Each handler returns true, so the WebView shows no dialog of its own and waits until the
        // JsResult is confirmed or cancelled from the app dialog.
        return new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The alert confirms only through the dialog's button.
                Utility.showCommonDialog(mContext, message, v -> result.confirm());
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                Utility.showTwoButtonCommonDialog(
                        mContext,
                        getString(AppManager.getInstance().getStringId("g_hint")),
                        message,
                        getString(AppManager.getInstance().getStringId("g_ok")),
                        v -> result.confirm(),
                        getString(AppManager.getInstance().getStringId("g_cancel")),
                        v -> result.cancel()
                );
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                Utility.showEditTextCommonDialog(
                        mContext,
                        getString(AppManager.getInstance().getStringId("g_hint")),
                        message,
                        "",
                        defaultValue,
                        -1,
                        getString(AppManager.getInstance().getStringId("g_ok")),
                        getString(AppManager.getInstance().getStringId("g_cancel")),
                        new Utility.EditTextCommonDialogClickListener() {
                            @Override
                            public void onPositiveClick(String text) {
                                result.confirm(text);
                            }

                            @Override
                            public void onNegativeClick() {
                                result.cancel();
                            }
                        });
                return true;
            }


        };
    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also after back and forward, so sharing uses the page shown.
                setPageUrl(url);
                // The page title replaces the nav title only when the flag is set and the title is
                // non-empty; otherwise the title from the extra stays.
                String webViewTitle = view.getTitle();
                if (isTitleFromPage() && !TextUtils.isEmpty(webViewTitle)) {
                    setNavTitleText(webViewTitle);
                }
                // Swaps the icon back to reload and hides the progress bar.
                setLoadingState(false);

                // Rechecked after every page finish, because back and forward navigation also end
                // here.
                if (webView.canGoBack()) {
                    backButton.setEnabled(true);
                } else {
                    backButton.setEnabled(false);
                }

                if (webView.canGoForward()) {
                    forwardButton.setEnabled(true);
                } else {
                    forwardButton.setEnabled(false);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setLoadingState(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load in this WebView and update pageUrl, so sharing uses the current
                // page. Extra headers are not sent on these loads.
                if (openInOtherApp(url)) {
                    return true;
                }
                setPageUrl(url);
                view.loadUrl(url);
                return true;
            }
        };
    }

    /**
     * Hands a link of another scheme than http and https, such as tel: or mailto:, to the app that
     * takes it. True when the link was of such a scheme.
     */
    protected boolean openInOtherApp(String url) {
        // Network URLs return false here, so the caller loads them in the WebView.
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // True is returned even when no app can handle the link, so the WebView never tries to
            // load that scheme.
            Timber.d(e);
        }
        return true;
    }

    protected void shareUrl() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Shares the URL of the page currently shown, which the client callbacks keep up to date.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getPageUrl());
        startActivity(Intent.createChooser(shareIntent, getString(AppManager.getInstance().getStringId("g_sharetitle"))));
    }

    /**
     * Nothing loads when the URL is empty. Headers are sent only when some were given.
     */
    protected void loadPage() {
        if (!TextUtils.isEmpty(pageUrl)) {
            if (extraHeaders.isEmpty()) {
                webView.loadUrl(getPageUrl());
            } else {
                webView.loadUrl(getPageUrl(), getHeaders());
            }
        }
    }

    protected void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    protected void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * The reload button doubles as stop while a page is loading; setLoadingState swaps its icon.
     */
    protected void reloadOrStop() {
        if (loading) {
            webView.stopLoading();
        } else {
            webView.reload();
        }
    }

    protected void setLoadingState(boolean loading) {
        this.loading = loading;
        if (loading) {
            reloadButton.setImageResource(AppManager.getInstance().getMipmapId("btn_browser_ctrl_cancel_n"));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            reloadButton.setImageResource(AppManager.getInstance().getMipmapId("btn_browser_ctrl_reload_n"));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * setupToolbar, configureWebView and loadPage read these accessors rather than the fields, so
     * a subclass that overrides them changes that behavior.
     */
    protected String getPageTitle() {
        return this.pageTitle;
    }

    protected String getPageUrl() {
        return this.pageUrl;
    }

    protected Map<String, String> getHeaders() {
        return this.extraHeaders;
    }

    protected boolean isClearCacheOnInit() {
        return clearCacheOnInit;
    }

    protected boolean isToolbarEnabled() {
        return toolbarEnabled;
    }

    protected boolean isExportEnabled() {
        return exportEnabled;
    }

    protected boolean isTitleFromPage() {
        return titleFromPage;
    }

    protected void setPageUrl(String url) {
        pageUrl = url;
    }

    protected boolean isJsEnabled() {
        return jsEnabled;
    }

    public boolean isJsOpenWindowsAutomatically() {
        return jsOpenWindowsAutomatically;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }
}
