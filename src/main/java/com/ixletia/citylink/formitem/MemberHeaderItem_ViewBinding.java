/*
 * Links MemberHeaderItem's nine view fields to the views with matching ids in the header layout,
 * and undoes this on unbind. The constructor has to run before any MemberHeaderItem setter uses a
 * field. Because unbind leaves every field null, a setter called after unbind throws a
 * NullPointerException.
 */
package com.ixletia.citylink.formitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class MemberHeaderItem_ViewBinding implements Unbinder {
  private MemberHeaderItem target;

  public MemberHeaderItem_ViewBinding(MemberHeaderItem target, View source) {
    this.target = target;

    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mBtnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'mBtnVerify'", TextView.class);
    // The lookup checks the view's type, so the layout must keep unverify_layout a LinearLayout
    // and verify_layout a RelativeLayout, or binding throws.
    target.mUnVerifyLayout = Utils.findRequiredViewAsType(source, R.id.unverify_layout, "field 'mUnVerifyLayout'", LinearLayout.class);
    target.mVerifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_layout, "field 'mVerifyLayout'", RelativeLayout.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.point, "field 'mPoint'", TextView.class);
    target.mExpiringpointTitle = Utils.findRequiredViewAsType(source, R.id.expiringpoint_title, "field 'mExpiringpointTitle'", TextView.class);
    target.mExpiringpoint = Utils.findRequiredViewAsType(source, R.id.expiringpoint, "field 'mExpiringpoint'", TextView.class);
    target.mNextExpiringpointTitle = Utils.findRequiredViewAsType(source, R.id.nextexpiringpoint_title, "field 'mNextExpiringpointTitle'", TextView.class);
    target.mNextExpiringpoint = Utils.findRequiredViewAsType(source, R.id.nextexpiringpoint, "field 'mNextExpiringpoint'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberHeaderItem target = this.target;
    // Because target is nulled on the first unbind, a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
    target.mBtnVerify = null;
    target.mUnVerifyLayout = null;
    target.mVerifyLayout = null;
    target.mPoint = null;
    target.mExpiringpointTitle = null;
    target.mExpiringpoint = null;
    target.mNextExpiringpointTitle = null;
    target.mNextExpiringpoint = null;
  }
}
