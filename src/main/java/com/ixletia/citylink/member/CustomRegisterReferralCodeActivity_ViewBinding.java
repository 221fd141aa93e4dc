/*
 * Connects CustomRegisterReferralCodeActivity to its layout. The constructor looks up the form
 * view and the OK and skip views, each of which must be present, and routes both clicks to
 * onViewClicked through debouncing listeners. unbind reverses this and may run only once.
 */
package com.ixletia.citylink.member;

import android.view.View;

import butterknife.Unbinder;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomRegisterReferralCodeActivity_ViewBinding implements Unbinder {
  private CustomRegisterReferralCodeActivity target;

  private View okView;

  private View skipView;

  public CustomRegisterReferralCodeActivity_ViewBinding(final CustomRegisterReferralCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // Assigns the form view directly to the activity's field, checking that it is a FormView.
    target.mFormView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'mFormView'", FormView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    okView = view;
    // The debouncing listener ignores taps that follow too closely on one already handled, so OK
    // cannot fire twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onViewClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomRegisterReferralCodeActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFormView = null;

    okView.setOnClickListener(null);
    okView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
