/*
 * Attaches the activity's list and pull-to-refresh views to its fields and later detaches them.
 * The constructor looks up both views by id in source; Utils.findRequiredViewAsType throws if
 * either is missing or of another type, naming the field in its message.
 */
package com.ixletia.citylink.member.point;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ixletia.citylink.R;

import butterknife.internal.Utils;

public class CustomMyPointSearchResultActivity_ViewBinding implements Unbinder {
    private CustomMyPointSearchResultActivity activity;

    public CustomMyPointSearchResultActivity_ViewBinding(CustomMyPointSearchResultActivity target, View source) {
        this.activity = target;
        target.mPointSearchList = Utils.findRequiredViewAsType(source, R.id.point_search_list, "field 'mPointSearchList'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CustomMyPointSearchResultActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the stored target first means a second unbind hits the null check and
            // throws IllegalStateException.
            this.activity = null;
            target.mPointSearchList = null;
            target.mSwipeRefreshLayout = null;
        }
    }
}
