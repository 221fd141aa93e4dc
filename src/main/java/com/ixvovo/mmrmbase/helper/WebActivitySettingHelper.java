package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;

import timber.log.Timber;
import util.WebCallback;

/**
 * Builds the start of the in-app browser: WebActivity for a URL (OAuthWebActivity when the page
 * gets the member headers), WebContentActivity for an HTML string. The setters only record; build()
 * opens the page, after loading the config value first when a config key was given.
 */
public class WebActivitySettingHelper {

    private final Context context;
    private String url;
    private String htmlString;
    private String title;
    private boolean toolbarEnable;
    private boolean exportEnable;
    private boolean titleFromWebPage;
    private boolean enableJS;
    private boolean oauthHeaderEnable;

    private String configKey;
    private boolean configValueIsHtml;
    private WebCallback configCallback;

    public WebActivitySettingHelper(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public WebActivitySettingHelper setToolbarEnable(boolean toolbarEnable) {
        this.toolbarEnable = toolbarEnable;
        return this;
    }

    public WebActivitySettingHelper setExportEnable(boolean exportEnable) {
        this.exportEnable = exportEnable;
        return this;
    }

    /**
     * When set, a page title (if the page has one) replaces the title once the page has loaded.
     */
    public WebActivitySettingHelper setTitleFromWebPage(boolean titleFromWebPage) {
        this.titleFromWebPage = titleFromWebPage;
        return this;
    }

    public WebActivitySettingHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebActivitySettingHelper setEnableJS(boolean enableJS) {
        this.enableJS = enableJS;
        return this;
    }

    /**
     * Opens the URL in OAuthWebActivity, which sends the app id, device UUID and member token to
     * the first page's host.
     */
    public WebActivitySettingHelper setOAuthHeaderEnable(boolean oauthHeaderEnable) {
        this.oauthHeaderEnable = oauthHeaderEnable;
        return this;
    }

    /**
     * The URL is the value of this config key, loaded in build(). The callback's onStart and
     * onFinish bracket that load.
     */
    public WebActivitySettingHelper setUrlByConfigKey(String configKey, WebCallback callback) {
        this.configKey = configKey;
        this.configValueIsHtml = false;
        this.configCallback = callback;
        return this;
    }

    /**
     * The page is the HTML string held by this config key, loaded in build() and shown by
     * WebContentActivity. The callback's onStart and onFinish bracket that load.
     */
    public WebActivitySettingHelper setHtmlStringByConfigKey(String configKey, WebCallback callback) {
        this.configKey = configKey;
        this.configValueIsHtml = true;
        this.configCallback = callback;
        return this;
    }

    public void build() {
        if (TextUtils.isEmpty(configKey)) {
            open();
            return;
        }

        if (configCallback != null) {
            configCallback.onStart();
        }
        ConfigCacheHelper.getInstance().loadSingleValue(context, configKey, new ConfigSingleValueCallback() {
            @Override
            public void onDataLoad(String value) {
                if (configCallback != null) {
                    configCallback.onFinish();
                }
                if (configValueIsHtml) {
                    htmlString = value;
                } else {
                    url = value;
                }
                open();
            }

            @Override
            public void onLoadFail(boolean isNetworkError, String code, String message) {
                if (configCallback != null) {
                    configCallback.onFinish();
                }
                Utility.showRequestFailureDialog(context, isNetworkError, message);
            }
        });
    }

    private void open() {
        if (configValueIsHtml) {
            openHtmlContent();
        } else {
            openUrl();
        }
    }

    private void openHtmlContent() {
        if (TextUtils.isEmpty(htmlString)) {
            Timber.d("No HTML to show for config key %s", configKey);
            return;
        }
        ARouter.getInstance().build(context.getString(R.string.router_web_content))
                .withString("web_activity_title", title)
                .withString("web_activity_content", htmlString)
                .navigation(context);
    }

    /**
     * WebActivity takes its URL from the saved preference, not from an extra.
     */
    private void openUrl() {
        if (TextUtils.isEmpty(url)) {
            Timber.d("No URL to open");
            return;
        }
        WebActivity.saveUrl(context, url);
        int route = oauthHeaderEnable ? R.string.router_oauth_web : R.string.router_web;
        ARouter.getInstance().build(context.getString(route))
                .withString("web_activity_title", title)
                .withBoolean("web_activity_title_form_web_page", titleFromWebPage)
                .withBoolean("web_activity_toolbar_enable", toolbarEnable)
                .withBoolean("web_activity_export_enable", exportEnable)
                .withBoolean("web_activity_enable_js", enableJS)
                .navigation(context);
    }
}
