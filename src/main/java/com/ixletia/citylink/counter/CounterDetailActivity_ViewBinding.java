/*
 * Wires CounterDetailActivity's annotated fields and its phone-button handler. The constructor
 * does all the wiring, and unbind may then be called only once.
 */
package com.ixletia.citylink.counter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

/**
 * Binds CounterDetailActivity's views by id and routes btn_tel taps to onTelClick. unbind reverses
 * all of it.
 */
public class CounterDetailActivity_ViewBinding implements Unbinder {
  private CounterDetailActivity target;

  /**
   * Kept so that unbind can clear the listener set on the phone button.
   */
  private View telButtonView;

  public CounterDetailActivity_ViewBinding(final CounterDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mFloor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'mFloor'", TextView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTel'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_tel, "method 'onTelClick'");
    telButtonView = view;
    // The debouncing listener drops taps that arrive before it re-enables itself, so a quick
    // double tap runs onTelClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTelClick();
      }
    });
  }

  @Override
  public void unbind() {
    CounterDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.mImageView = null;
    target.mTitle = null;
    target.mFloor = null;
    target.mTel = null;
    target.mWebView = null;

    // Removing the listener ends the anonymous listener's hold on the activity.
    telButtonView.setOnClickListener(null);
    telButtonView = null;
  }
}
