/*
 * Binds the nine views of a branch card holder by id from the inflated item view, and clears them
 * on unbind. The constructor fills mBrandImage, mTitle, mSummary, the three action buttons, the
 * info layout, the root layout and mBusinessHours. A required lookup throws if an id is missing or
 * has the wrong type, so the layout must contain every id. Unbind is allowed once per binding.
 */
package com.ixletia.citylink.branch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class BranchListRecyclerAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private BranchListRecyclerAdapter.CardViewHolder target;

  public BranchListRecyclerAdapter$CardViewHolder_ViewBinding(
      BranchListRecyclerAdapter.CardViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the field's description, so a failure names the field that could not be
    // bound.
    target.mBrandImage = Utils.findRequiredViewAsType(source, R.id.brand_image, "field 'mBrandImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummary'", TextView.class);
    target.mContactus = Utils.findRequiredViewAsType(source, R.id.contactus, "field 'mContactus'", TextView.class);
    target.mNav = Utils.findRequiredViewAsType(source, R.id.nav, "field 'mNav'", TextView.class);
    target.mBrandList = Utils.findRequiredViewAsType(source, R.id.brandlist, "field 'mBrandList'", TextView.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'mInfoLayout'", LinearLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    target.mBusinessHours = Utils.findRequiredViewAsType(source, R.id.business_hours, "field 'mBusinessHours'", TextView.class);
  }

  @Override
  public void unbind() {
    BranchListRecyclerAdapter.CardViewHolder target = this.target;
    // A null target means unbind already ran; repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views.
    target.mBrandImage = null;
    target.mTitle = null;
    target.mSummary = null;
    target.mContactus = null;
    target.mNav = null;
    target.mBrandList = null;
    target.mInfoLayout = null;
    target.mRootLayout = null;
    target.mBusinessHours = null;
  }
}
