/*
 * A web activity that adds an app id, the device UUID and the AES-encrypted member token as
 * request headers to the first page load. Link navigations also get these headers when their host
 * matches the host of the first page that started. Other hosts load without them, and the client
 * keeps the URL, title, loading state and back/forward buttons in step.
 */
package com.ixvovo.mmrmbase;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;

import java.util.HashMap;
import java.util.Map;

public class OAuthWebActivity extends WebActivity {

    /**
     * Filled on the first call and reused afterwards, so the token is read once for each activity
     * instance.
     */
    private Map<String, String> defaultHeaders = new HashMap<>();
    /**
     * Host of the first started page, set once in onPageStarted.
     */
    private String headerHost;

    @Override
    protected void loadPage() {
        //載入頁面前先放入 OAuth header
        this.getHeaders().putAll(this.getOAuthHeaders());
        super.loadPage();
    }

    protected Map<String, String> getOAuthHeaders() {

        if (defaultHeaders.isEmpty()) {
            defaultHeaders.put("app-id", getString(R.string.appId));
            defaultHeaders.put("device-uuid", Utility.getUUID(mContext));
            defaultHeaders.put("X-MMRM-TOKEN", EncryptHelper.encryptParamsAES(mContext, MemberHelper.getMemberAccessToken(mContext)));
        }

        return defaultHeaders;
    }

    private boolean isHeaderHost(String url) {
        String host = Uri.parse(url).getHost();
        // Compared case-insensitively. It is false when either host is null, so before the first
        // page starts no navigation gets headers.
        return headerHost != null && host != null && headerHost.equalsIgnoreCase(host);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A URL handed to another app ends here without loading in the view.
                if (openInOtherApp(url)) {
                    return true;
                }
                setPageUrl(url);
                if (isHeaderHost(url)) {
                    view.loadUrl(url, getOAuthHeaders());
                } else {
                    view.loadUrl(url);
                }

                // Returns true because the view was already told to load the URL.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only the first started URL sets the header host; later pages never change it.
                if (headerHost == null && url != null) {
                    headerHost = Uri.parse(url).getHost();
                }
                setLoadingState(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setPageUrl(url);

                String title = view.getTitle();

                if (isTitleFromPage() && !TextUtils.isEmpty(title)) {
                    setNavTitleText(title);
                }
                setLoadingState(false);

                backButton.setEnabled(webView.canGoBack());
                forwardButton.setEnabled(webView.canGoForward());
            }
        };
    }
}
