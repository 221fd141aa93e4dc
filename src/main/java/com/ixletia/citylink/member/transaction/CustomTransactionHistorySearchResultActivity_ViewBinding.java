/*
 * Binds the search result activity's list and swipe refresh layout to the views with those ids in
 * the source view, and unbind clears both fields again. findRequiredViewAsType throws if a view is
 * absent or of the wrong type, so a layout missing either id fails at bind time.
 */
package com.ixletia.citylink.member.transaction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class CustomTransactionHistorySearchResultActivity_ViewBinding implements Unbinder {
  private CustomTransactionHistorySearchResultActivity target;

  public CustomTransactionHistorySearchResultActivity_ViewBinding(
      CustomTransactionHistorySearchResultActivity target, View source) {
    this.target = target;

    target.mTransactionSearchList = Utils.findRequiredViewAsType(source, R.id.transaction_search_list, "field 'mTransactionSearchList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CustomTransactionHistorySearchResultActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransactionSearchList = null;
    target.mSwipeRefreshLayout = null;
  }
}
