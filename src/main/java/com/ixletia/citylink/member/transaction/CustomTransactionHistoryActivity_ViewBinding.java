/*
 * Looks up the two views of CustomTransactionHistoryActivity by id in a root view and assigns them
 * to its fields. Each lookup goes through ButterKnife's Utils, which requires the view and checks
 * its type. unbind nulls the fields, and it can run once only.
 */
package com.ixletia.citylink.member.transaction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ixletia.citylink.R;

import butterknife.internal.Utils;

public class CustomTransactionHistoryActivity_ViewBinding implements Unbinder {
    private CustomTransactionHistoryActivity target;

    public CustomTransactionHistoryActivity_ViewBinding(CustomTransactionHistoryActivity target, View source) {
        this.target = target;

        target.mTxList = Utils.findRequiredViewAsType(source, R.id.tx_list, "field 'mTxList'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CustomTransactionHistoryActivity target = this.target;
        // target is nulled right after this check, so a second unbind call throws here.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mTxList = null;
        target.mSwipeRefreshLayout = null;
    }
}
