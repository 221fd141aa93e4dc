/*
 * Binds the activity's swipe refresh layout and recycler view fields to views found by id under a
 * root view, and unbind sets both back to null.
 */
package com.ixletia.citylink.edm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ixletia.citylink.R;

import butterknife.internal.Utils;

public class CustomEdmListActivity_ViewBinding implements Unbinder {
    private CustomEdmListActivity target;

    public CustomEdmListActivity_ViewBinding(CustomEdmListActivity target, View view) {
        this.target = target;
        // Throws if the id is missing or the view is not of the given class; the quoted field name
        // goes into that error.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout,
                "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CustomEdmListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
