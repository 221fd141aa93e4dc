/*
 * Looks up the four views of a transaction row by id in the row view and assigns them to a
 * TransactionViewHolder. Each lookup is required and type-checked through ButterKnife's Utils.
 * unbind clears all four fields and nulls target first, so it can run only once.
 */
package com.ixletia.citylink.member.transaction;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

import butterknife.internal.Utils;

public class CustomTransactionHistoryRecyclerAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
    private CustomTransactionHistoryRecyclerAdapter.TransactionViewHolder target;

    public CustomTransactionHistoryRecyclerAdapter$TransactionViewHolder_ViewBinding(CustomTransactionHistoryRecyclerAdapter.TransactionViewHolder target, View source) {
        this.target = target;

        // These ids must all exist in the row layout with these view types, or binding fails for
        // the whole row.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
        target.mBrand_name = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrand_name'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
        target.mKeyValueForm = Utils.findRequiredViewAsType(source, R.id.key_value_form, "field 'mKeyValueForm'", FormView.class);
    }

    @Override
    public void unbind() {
        CustomTransactionHistoryRecyclerAdapter.TransactionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mBrand_name = null;
        target.mAmount = null;
        target.mKeyValueForm = null;
    }
}
