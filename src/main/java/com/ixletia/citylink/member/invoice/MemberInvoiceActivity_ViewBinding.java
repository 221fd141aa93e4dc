/*
 * Fills MemberInvoiceActivity's three view fields (the scanner container, view_hand and the form
 * view) from the layout, and clears them again; unbind nulls them and throws IllegalStateException
 * if it is called a second time.
 */
package com.ixletia.citylink.member.invoice;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

public class MemberInvoiceActivity_ViewBinding implements Unbinder {
  private MemberInvoiceActivity target;

  public MemberInvoiceActivity_ViewBinding(MemberInvoiceActivity target, View source) {
    this.target = target;

    target.mQrdecoderview = Utils.findRequiredViewAsType(source, R.id.qrdecoderview, "field 'mQrdecoderview'", RelativeLayout.class);
    // view_hand is only used as a plain View, so it needs no cast.
    target.view_hand = Utils.findRequiredView(source, R.id.view_hand, "field 'view_hand'");
    target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    MemberInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrdecoderview = null;
    target.view_hand = null;
    target.formView = null;
  }
}
