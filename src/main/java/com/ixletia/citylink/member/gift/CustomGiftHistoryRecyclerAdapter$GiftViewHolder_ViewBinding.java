/*
 * Fills a GiftViewHolder's view fields from its row view and clears them again: the constructor
 * finds root_layout and key_value_form by id and casts each to its field type, and unbind sets
 * both fields back to null.
 */
package com.ixletia.citylink.member.gift;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

public class CustomGiftHistoryRecyclerAdapter$GiftViewHolder_ViewBinding implements Unbinder {
  private CustomGiftHistoryRecyclerAdapter.GiftViewHolder target;

  public CustomGiftHistoryRecyclerAdapter$GiftViewHolder_ViewBinding(
      CustomGiftHistoryRecyclerAdapter.GiftViewHolder target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mKeyValueForm = Utils.findRequiredViewAsType(source, R.id.key_value_form, "field 'mKeyValueForm'", FormView.class);
  }

  @Override
  public void unbind() {
    CustomGiftHistoryRecyclerAdapter.GiftViewHolder target = this.target;
    // Clearing target right after this check makes unbind one-shot; a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mKeyValueForm = null;
  }
}
