/*
 * Binds the six view fields of the list row holder and later releases them. The constructor looks
 * up each id in the row view and stores the view on the holder, and unbind sets every field back
 * to null. Utils.findRequiredViewAsType throws when an id is missing or the view has a different
 * type, and names the field in its message, so a layout change shows up the first time a row is
 * bound.
 */
package com.ixletia.citylink.edm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class EdmListRecyclerAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind.
   */
  private EdmListRecyclerAdapter.ListViewHolder target;

  public EdmListRecyclerAdapter$ListViewHolder_ViewBinding(EdmListRecyclerAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    EdmListRecyclerAdapter.ListViewHolder target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a repeat call throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mDuration = null;
    target.mRootLayout = null;
    target.mIcon = null;
    target.mLabel = null;
  }
}
