/*
 * Wraps WebView to report scroll changes to a single listener and to load term text through
 * IntentHelper.loadHtmlContent with the caller's callback.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import util.WebCallback;
import util.IntentHelper;

public class TermWebContentView extends WebView {

    private WebViewScrollChangeListener mScrollChangeListener;

    public TermWebContentView(Context context) {
        super(context);
    }

    public TermWebContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TermWebContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TermWebContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener gets the new and old scroll offsets after WebView has handled the change;
        // with no listener set, scrolls are not reported.
        if(mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollChangeListener(WebViewScrollChangeListener listener) {
        mScrollChangeListener = listener;
    }

    public void setTermContent(String content, WebCallback callback) {
        IntentHelper.loadHtmlContent(getContext(), this, content, callback);
    }

    public interface WebViewScrollChangeListener {
        void onScrollChanged(WebView webView, int l, int t, int oldl, int oldt);
    }
}
