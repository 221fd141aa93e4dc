/*
 * Opens what a ButtonBean describes, either by handing a URL to an ACTION_VIEW intent or by
 * configuring an in-app web page. openBrowser resolves the URL asynchronously from a config key
 * through ConfigCacheHelper, wraps the wait in the optional WebCallback's onStart and onFinish,
 * then launches the intent or shows a failure dialog. openWebView copies the bean's web_view
 * settings into a WebActivitySettingHelper, which loads the content by config key before build is
 * called.
 */
package com.ixvovo.mmrmbase.buttonid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import util.WebCallback;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.WebActivitySettingHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;

public class BaseButtonIdManager {
    protected static final int BUTTON_ID_BROWSER = 98;
    protected static final int BUTTON_ID_SUB_LIST = 99;
    protected static final int BUTTON_ID_WEB_VIEW = 97;

    /**
     * getUrl() is read at once, so it must be non-null; listener may be null. Both load callbacks
     * call onFinish before acting, so the listener gets a finish after its start on success and
     * failure alike.
     */
    public static void openBrowser(Context context, ButtonBean buttonBean, WebCallback listener) {
        if (listener != null) {
            listener.onStart();
        }

        ConfigCacheHelper.getInstance().loadSingleValue(context, buttonBean.getUrl().getConfig_key(), new ConfigSingleValueCallback() {
            @Override
            public void onDataLoad(String url) {
                if (listener != null) {
                    listener.onFinish();
                }

                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

            @Override
            public void onLoadFail(boolean isNetworkError, String apiCode, String apiMsg) {
                if (listener != null) {
                    listener.onFinish();
                }

                Utility.showRequestFailureDialog(context, isNetworkError, apiMsg);
            }
        });
    }

    public static void openWebView(Context context, ButtonBean buttonBean, WebCallback listener) {
        WebActivitySettingHelper webActivitySettingHelper = new WebActivitySettingHelper(context, "");
        webActivitySettingHelper.setToolbarEnable(buttonBean.getWeb_view().isToolbar_enabled());
        webActivitySettingHelper.setExportEnable(buttonBean.getWeb_view().isExport_enabled());

        // TextUtils.isEmpty treats null and "" alike, so either makes the helper take its title
        // from the loaded page.
        if (TextUtils.isEmpty(buttonBean.getWeb_view().getTitle(context))) {
            webActivitySettingHelper.setTitleFromWebPage(true);
        } else {
            webActivitySettingHelper
                    .setTitleFromWebPage(false)
                    .setTitle(buttonBean.getWeb_view().getTitle(context));
        }

        // config type 1 holds a URL, anything else an HTML string
        if (buttonBean.getWeb_view().getConfig_type() == 1) {
            webActivitySettingHelper.setUrlByConfigKey(buttonBean.getWeb_view().getConfig_key(), listener);
        } else {
            webActivitySettingHelper.setHtmlStringByConfigKey(buttonBean.getWeb_view().getConfig_key(), listener);
        }

        // build runs last, after every setting and the config key have been given to the helper.
        webActivitySettingHelper.build();
    }
}
