/*
 * Binds the record row holder's four views from the inflated row, requiring each id to exist with
 * the expected type, and clears them on unbind. A second unbind throws because the target is
 * already null.
 */
package com.ixletia.citylink.member.point;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

import butterknife.internal.Utils;

public class CustomMyPointDetailRecyclerAdapter$PointDetailViewHolder_ViewBinding implements Unbinder {
    private CustomMyPointDetailRecyclerAdapter.PointDetailViewHolder target;

    /**
     * Runs when the holder's constructor calls ButterKnife.bind, so the fields are set before
     * onBindData uses them.
     */
    public CustomMyPointDetailRecyclerAdapter$PointDetailViewHolder_ViewBinding(CustomMyPointDetailRecyclerAdapter.PointDetailViewHolder target, View source) {
        this.target = target;

        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);

        target.mBrand_name = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrand_name'", TextView.class);

        target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);

        target.mKeyValueForm = Utils.findRequiredViewAsType(source, R.id.key_value_form, "field 'mKeyValueForm'", FormView.class);

    }

    @Override
    public void unbind() {
        CustomMyPointDetailRecyclerAdapter.PointDetailViewHolder activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            this.target = null;

            activity.mRootLayout = null;

            activity.mBrand_name = null;

            activity.mAmount = null;

            activity.mKeyValueForm = null;
        }
    }
}
