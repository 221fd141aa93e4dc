/*
 * Shows one term, passed as JSON, in a web content view and lets the user agree to it. onCreate
 * binds views, reads the extras and then sets up views, so the term and the required flag exist
 * before the layout listener and the agree button use them. While the term is required, agree
 * starts disabled and is enabled once the content is empty, fits the screen, or has been scrolled
 * near its end. A global layout listener, fired again when the page finishes loading, runs that
 * height check. Agreeing voids the membership, finishes at once, or reports the term as read to
 * the server, and each success finishes with RESULT_OK.
 */
package com.ixvovo.mmrmbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.widget.TermWebContentView;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmtermapi.model.ReadTermBody;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import app.config.AppManager;

import util.WebCallback;

import theme.ThemeManager;

import style.ButtonStyler;

import termapi.TermApi;

import java.util.ArrayList;
import java.util.List;

public class TermActivity extends BaseActivity {
    protected FrameLayout rootLayout;
    protected TermWebContentView termWebContent;
    protected TextView agreeButton;
    protected TextView headerText;

    /**
     * Null when the term extra is missing or empty; agree then finishes without any server call.
     */
    private TermBean term;
    /**
     * False when the intent has no extras at all or the read type is 133, and true for any other
     * read type, including a missing one, which reads as 0.
     */
    private boolean termRequired;
    private int readType;
    /**
     * Cached copy of the button's enabled state, seeded from the button in setupViews, so that
     * updateAgreeState posts only real changes.
     */
    private boolean agreeEnabled;
    private String screenName;
    /**
     * Kept in a field so that onDestroy removes the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener contentLayoutListener;

    /**
     * Used by requestReadTerm. onRequestDone dismisses the progress dialog shown there. On failure
     * a dialog is shown and the screen stays open, so the user can agree again.
     */
    private ApiCallback responseCallback = new ApiCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            // Only read type 122 also records the term locally as read before finishing.
            if (readType == 122) {
                MemberHelper.setMemberAlreadyReadTerm(mContext, term);
            }
            finishWithResult();
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String title, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    @Override
    protected int getContentView() {
        return LayoutResIds.activityTerm;
    }

    /**
     * The intent carries no data; TermsUpdateActivity's onActivityResult checks only the result
     * code.
     */
    protected void finishWithResult() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        termWebContent.getViewTreeObserver().removeOnGlobalLayoutListener(contentLayoutListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(screenName);
    }

    protected void bindViews() {
        rootLayout = findViewById(ViewResIds.termContainer);
        termWebContent = findViewById(ViewResIds.termWebContent);
        agreeButton = findViewById(ViewResIds.termAgree);
        headerText = findViewById(ViewResIds.termHeader);
    }

    /**
     * On the early return every field keeps its default: term null, readType 0, termRequired
     * false.
     */
    protected void readIntentExtras() {
        if (getIntent() == null || getIntent().getExtras() == null) return;
        String termString = getIntent().getExtras().getString("term_term");
        readType = getIntent().getExtras().getInt("term_read_type");
        screenName = getIntent().getExtras().getString("term_screen_name");
        if (!TextUtils.isEmpty(termString)) {
            term = new Gson().fromJson(termString, TermBean.class);
        }
        // For example, read type 122 gives true and 133 gives false.
        termRequired = readType != 133;
    }

    protected void setupViews() {
        addNavLeftButtonImage(AppManager.getInstance().getMipmapId("btn_nav_close_std_n"), this::onCloseClick);
        ButtonStyler.apply(agreeButton);
        agreeButton.setText(AppManager.getInstance().getStringId("term_b_agree"));
        agreeButton.setOnClickListener(this::onAgreeClick);
        agreeEnabled = agreeButton.isEnabled();
        rootLayout.setBackground(ThemeManager.getInstance().getPageBackground());
        headerText.setText(AppManager.getInstance().getStringId("term_header"));
        headerText.setTextColor(AppManager.getInstance().getThemeColor("background_text_second"));
        contentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A spec of 0 is UNSPECIFIED on both axes, so the measured height is the content's
                // full height rather than the visible area.
                termWebContent.measure(0, 0);
                int webViewHeight = termWebContent.getMeasuredHeight();
                if (termRequired) {
                    checkContentHeight(webViewHeight);
                }
            }
        };
        // Fires on every layout pass, so the check can repeat; updateAgreeState ignores calls that
        // do not change the state.
        termWebContent.getViewTreeObserver().addOnGlobalLayoutListener(contentLayoutListener);
        // Disabled first, so a required term cannot be agreed before the height check runs.
        if (termRequired) {
            updateAgreeState(false);
            agreeButton.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.VISIBLE);
        } else {
            agreeButton.setVisibility(View.GONE);
            headerText.setVisibility(View.GONE);
        }
        if (term != null) {
            setNavTitleText(term.getTitle());
            if (!TextUtils.isEmpty(term.getContent())) {
                termWebContent.setTermContent(term.getContent(), new WebCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        // Forces the listener to run again once the HTML has rendered, because the
                        // height measured before loading is not the content's height.
                        rootLayout.getViewTreeObserver().dispatchOnGlobalLayout();
                    }
                });
            } else {
                // With no content to read, agree is enabled at once.
                updateAgreeState(true);
            }
        }
    }

    /**
     * Example: root height 1200 and content 3000 overflow, so agree is disabled and a scroll
     * listener is installed that keeps 3000; content 900 fits, so agree is enabled.
     */
    protected void checkContentHeight(int webViewHeight) {
        boolean overflow = rootLayout.getHeight() < webViewHeight;
        if (overflow) {
            updateAgreeState(false);
            termWebContent.setScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    updateScrollState(webViewHeight, view, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            updateAgreeState(true);
        }
    }

    // Agree becomes available once the content is scrolled to within 10px of its end.
    private void updateScrollState(int webViewHeight, WebView view, int currentX, int currentY, int oldX, int oldY) {
        // Example: content 3000, view 800, scrollY 2195 gives bottom 5, which enables agree;
        // scrollY 2000 gives 200, which keeps it disabled.
        int bottom = webViewHeight - view.getHeight() - currentY;
        boolean isBottom = bottom <= 10;
        updateAgreeState(isBottom);
    }

    protected void updateAgreeState(boolean agreeEnabled) {
        if (this.agreeEnabled != agreeEnabled) {
            this.agreeEnabled = agreeEnabled;
            // Posted through runOnUiThread so the button changes on the UI thread whichever thread
            // calls this.
            runOnUiThread(() -> setAgreeButtonEnabled(agreeEnabled));
        }
    }

    private void setAgreeButtonEnabled(boolean enabled) {
        agreeButton.setEnabled(enabled);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onAgreeClick(View view) {
        onAgreeConfirmed();
    }

    protected boolean isTermRequired() {
        return termRequired;
    }

    public void onAgreeConfirmed() {
        // Read type 121 (the member void term) closes the membership; no term finishes without
        // calling the server.
        if (readType == 121) {
            voidMember();
        } else if (term == null) {
            finishWithResult();
        } else {
            requestReadTerm();
        }
    }

    /**
     * Agreeing to the void term closes the membership; the member is then logged out.
     */
    protected void voidMember() {
        MemberReflectHelper.getInstance().memberVoid(mContext, new BaseMemberReflectHelper.MemberVoidResultListener() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess() {
                LoginChecker.logout(mContext);
                finishWithResult();
            }

            @Override
            public void onFailure(boolean isNetworkError, String code, String message) {
                Utility.showRequestFailureDialog(mContext, isNetworkError, message);
            }
        });
    }

    /**
     * Sends a one-element id list with the member access token. onAgreeConfirmed calls this only
     * when term is non-null. The progress dialog shown here is dismissed in
     * responseCallback.onRequestDone.
     */
    protected void requestReadTerm() {
        List<Integer> termIds = new ArrayList<Integer>() {
            {
                add(term.getId());
            }
        };
        ReadTermBody.Params params = new ReadTermBody.Params(termIds);
        ReadTermBody readTermBody = new ReadTermBody(params, MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        TermApi.getInstance().readTerm(readTermBody,
                new ApiObserver<>(mContext, responseCallback));
    }
}
