/*
 * Looks up a list row's image, title, subtitle and root layout by id and stores them in the
 * holder; unbind clears them. Each view must exist in the row layout or binding throws, and a
 * second unbind throws IllegalStateException.
 */
package com.ixletia.citylink.counter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class CounterListRecyclerAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private CounterListRecyclerAdapter.ListViewHolder target;

  public CounterListRecyclerAdapter$ListViewHolder_ViewBinding(CounterListRecyclerAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // The source here is the inflated row view from the adapter, so all four ids must be in that
    // row layout.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mSubTitle'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CounterListRecyclerAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mRootLayout = null;
  }
}
