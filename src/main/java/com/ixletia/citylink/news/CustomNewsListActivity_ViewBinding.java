/*
 * Looks up the activity's five views by id when constructed and assigns them to its fields; unbind
 * clears those fields again and can run only once.
 */
package com.ixletia.citylink.news;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.ixletia.citylink.R;

import butterknife.internal.Utils;

public class CustomNewsListActivity_ViewBinding implements Unbinder {
  private CustomNewsListActivity target;

  public CustomNewsListActivity_ViewBinding(CustomNewsListActivity target, View source) {
    // findRequiredViewAsType fails when a view with the id is missing or has another type, and the
    // description string names the field in that failure.
    this.target = target;

    target.mCategoryTab = Utils.findRequiredViewAsType(source, R.id.news_category_tab, "field 'mCategoryTab'", TabLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNewsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'mNewsList'", RecyclerView.class);
    target.mChooseBrandToolbar = Utils.findRequiredViewAsType(source, R.id.choose_brand_toolbar, "field 'mChooseBrandToolbar'", RelativeLayout.class);
    target.mChooseBrand = Utils.findRequiredViewAsType(source, R.id.choose_brand, "field 'mChooseBrand'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomNewsListActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryTab = null;
    target.mSwipeRefreshLayout = null;
    target.mNewsList = null;
    target.mChooseBrandToolbar = null;
    target.mChooseBrand = null;
  }
}
