/*
 * Looks up the gift RecyclerView and the swipe-refresh layout by id and stores them in
 * CustomGiftHistoryActivity's fields. Each lookup fails if its view is absent or of the wrong
 * type. unbind nulls the stored target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.ixletia.citylink.member.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class CustomGiftHistoryActivity_ViewBinding implements Unbinder {
    private CustomGiftHistoryActivity target;

    public CustomGiftHistoryActivity_ViewBinding(CustomGiftHistoryActivity target, View source) {
        this.target = target;
        target.mGiftList = Utils.findRequiredViewAsType(source, R.id.gift_list, "field 'mGiftList'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CustomGiftHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mGiftList = null;
        target.mSwipeRefreshLayout = null;
    }
}
