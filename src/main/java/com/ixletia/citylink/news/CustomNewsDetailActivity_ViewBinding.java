/*
 * Binds the activity's content view and web view by id from the given root view.
 * findRequiredViewAsType throws if either view is missing or of the wrong type. unbind nulls both
 * fields and then target.
 */
package com.ixletia.citylink.news;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.widget.ContentView;

public class CustomNewsDetailActivity_ViewBinding implements Unbinder {
  private CustomNewsDetailActivity target;

  @UiThread
  public CustomNewsDetailActivity_ViewBinding(CustomNewsDetailActivity target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", ContentView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mWebView'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CustomNewsDetailActivity target = this.target;
    // Because target is cleared on the first unbind, a second call throws here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mWebView = null;
  }
}
