/*
 * Shows an HTML string passed in the intent inside a WebView, under a nav title taken from the
 * intent and a close button, on the themed page background. Extras are read before the toolbar is
 * built because the title comes from them. Without extras both the title and the content stay null
 * and are passed on as they are.
 */
package com.ixvovo.mmrmbase;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import util.IntentHelper;

import app.config.AppManager;

import theme.ThemeManager;

/**
 * Base Web Content Activity
 */
public class WebContentActivity extends BaseActivity {
    protected WebView webView;
    private String pageContent;
    private String pageTitle;

    @Override
    protected int getContentView() {
        return LayoutResIds.activityWebContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupToolbar();
        // Content loading is done by IntentHelper into this WebView and runs last, after the views
        // and extras are ready.
        loadContent();
    }

    private void bindViews() {
        webView = findViewById(ViewResIds.webView);
    }

    private void readIntentExtras() {
        if(getIntent() == null || getIntent().getExtras() == null) return;
        Bundle extra = getIntent().getExtras();
        pageTitle = extra.getString("web_activity_title");
        pageContent = extra.getString("web_activity_content");
    }

    private void setupToolbar() {
        setNavTitleText(pageTitle);
        addNavLeftButtonImage(AppManager.getInstance().getMipmapId("btn_nav_close_std_n"), this::onCloseClick);
        FrameLayout contentLayout = findViewById(ViewResIds.webContentContainer);
        contentLayout.setBackground(ThemeManager.getInstance().getPageBackground());
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void loadContent() {
        IntentHelper.loadHtmlContent(this, webView, pageContent);
    }
}
