/*
 * Fills a SectionHeader's text view field from its header view and clears it again; the
 * constructor finds section_header by id, and unbind nulls the field.
 */
package com.ixletia.citylink.member.gift;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class CustomGiftHistoryRecyclerAdapter$SectionHeader_ViewBinding implements Unbinder {
  private CustomGiftHistoryRecyclerAdapter.SectionHeader target;

  public CustomGiftHistoryRecyclerAdapter$SectionHeader_ViewBinding(
      CustomGiftHistoryRecyclerAdapter.SectionHeader target, View source) {
    this.target = target;

    target.mSectionHeader = Utils.findRequiredViewAsType(source, R.id.section_header, "field 'mSectionHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomGiftHistoryRecyclerAdapter.SectionHeader target = this.target;
    // target is nulled just after this check, so only the first unbind succeeds and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionHeader = null;
  }
}
