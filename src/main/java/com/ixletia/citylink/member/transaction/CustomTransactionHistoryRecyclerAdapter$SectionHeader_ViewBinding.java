/*
 * Looks up the section-header TextView by id in a row view and assigns it to a SectionHeader
 * holder. unbind nulls the holder reference first, so a second call throws IllegalStateException.
 */
package com.ixletia.citylink.member.transaction;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixletia.citylink.R;

import butterknife.internal.Utils;

public class CustomTransactionHistoryRecyclerAdapter$SectionHeader_ViewBinding implements Unbinder {
    private CustomTransactionHistoryRecyclerAdapter.SectionHeader target;

    public CustomTransactionHistoryRecyclerAdapter$SectionHeader_ViewBinding(CustomTransactionHistoryRecyclerAdapter.SectionHeader target, View source) {
        this.target = target;

        target.mSectionHeader = Utils.findRequiredViewAsType(source, R.id.section_header, "field 'mSectionHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomTransactionHistoryRecyclerAdapter.SectionHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSectionHeader = null;
    }
}
