/*
 * Binds the activity's view fields by looking up each view id in the given root and casting it to
 * the field's type, then clears those fields again on unbind. Each lookup is required: a missing
 * id or a wrong view type makes the constructor throw and names the field in the message. The
 * constructor must run before the activity touches any bound view.
 */
package com.ixletia.citylink.member.point;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

import butterknife.internal.Utils;

public class CustomMyPointDetailActivity_ViewBinding implements Unbinder {

    private CustomMyPointDetailActivity target;

    public CustomMyPointDetailActivity_ViewBinding(CustomMyPointDetailActivity target, View source) {
        this.target = target;

        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);

        target.mPointName = Utils.findRequiredViewAsType(source, R.id.point_title, "field 'mPointName'", TextView.class);

        target.mPointAmount = Utils.findRequiredViewAsType(source, R.id.point_point, "field 'mPointAmount'", TextView.class);

        target.mFirstDateTitle = Utils.findRequiredViewAsType(source, R.id.first_date_title, "field 'mFirstDateTitle'", TextView.class);

        target.mFirstDatePoint = Utils.findRequiredViewAsType(source, R.id.first_date_point, "field 'mFirstDatePoint'", TextView.class);

        target.mSecondDateTitle = Utils.findRequiredViewAsType(source, R.id.second_date_title, "field 'mSecondDateTitle'", TextView.class);

        target.mSecondDatePoint = Utils.findRequiredViewAsType(source, R.id.second_date_point, "field 'mSecondDatePoint'", TextView.class);

        target.mExpiringPointContainer = Utils.findRequiredViewAsType(source, R.id.expiring_point_container, "field 'mExpiringPointContainer'", LinearLayout.class);

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);

        target.mPointList = Utils.findRequiredViewAsType(source, R.id.point_list, "field 'mPointList'", RecyclerView.class);

        target.mPointBottomButtons = Utils.findRequiredViewAsType(source, R.id.point_detail_bottom_buttons, "field 'mPointBottomButtons'", FormView.class);
    }


    @Override
    public void unbind() {
        CustomMyPointDetailActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            this.target = null;

            activity.mAppBarLayout = null;

            activity.mPointName = null;

            activity.mPointAmount = null;

            activity.mFirstDateTitle = null;

            activity.mFirstDatePoint = null;

            activity.mSecondDateTitle = null;

            activity.mSecondDatePoint = null;

            activity.mExpiringPointContainer = null;

            activity.mSwipeRefreshLayout = null;

            activity.mPointList = null;

            activity.mPointBottomButtons = null;
        }
    }
}
