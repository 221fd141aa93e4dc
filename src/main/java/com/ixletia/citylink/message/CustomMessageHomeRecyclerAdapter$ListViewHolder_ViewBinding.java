/*
 * Looks up each view of a message list row by resource ID and stores it in the matching field of
 * the row holder, then clears those fields on unbind. The constructor must run against the
 * inflated row view before any holder field is read. unbind may run only once: a second call
 * throws.
 */
package com.ixletia.citylink.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

/**
 * Implements ButterKnife's Unbinder, so the binding that fills the holder can also clear it.
 */
public class CustomMessageHomeRecyclerAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null once unbind runs, which marks the binding as cleared.
   */
  private CustomMessageHomeRecyclerAdapter.ListViewHolder target;

  public CustomMessageHomeRecyclerAdapter$ListViewHolder_ViewBinding(
      CustomMessageHomeRecyclerAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these IDs, or holding a view of another
    // type, fails at bind time with the quoted field name in the message.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CardView.class);
    target.mIndicatorImage = Utils.findRequiredViewAsType(source, R.id.message_indicator_image, "field 'mIndicatorImage'", ImageView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.message_subtitle, "field 'mSubtitle'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'mTitle'", TextView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.message_description, "field 'mSummary'", TextView.class);
    target.mUnreadTag = Utils.findRequiredViewAsType(source, R.id.message_unread_tag, "field 'mUnreadTag'", ImageView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomMessageHomeRecyclerAdapter.ListViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first; the local copy is still used to clear the fields below.
    this.target = null;

    // Nulling every view field stops the holder from referencing the row's views after unbind.
    target.mRootLayout = null;
    target.mIndicatorImage = null;
    target.mSubtitle = null;
    target.mTitle = null;
    target.mSummary = null;
    target.mUnreadTag = null;
    target.imgSelect = null;
  }
}
