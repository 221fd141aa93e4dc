/*
 * Fills the four view fields of a PointDetailViewHolder from its item view and clears them on
 * unbind. Each field is looked up by id with findRequiredViewAsType, which fails with the quoted
 * field name if the view is absent or of another type. The record layout must therefore contain
 * root_layout, brand_name, amount and key_value_form.
 */
package com.ixletia.citylink.member.point;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

import butterknife.internal.Utils;

public class CustomMyPointSearchResultRecyclerAdapter$PointDetailViewHolder_ViewBinding implements Unbinder {
    private CustomMyPointSearchResultRecyclerAdapter.PointDetailViewHolder holder;

    public CustomMyPointSearchResultRecyclerAdapter$PointDetailViewHolder_ViewBinding(CustomMyPointSearchResultRecyclerAdapter.PointDetailViewHolder target, View view) {
        this.holder = target;
        target.mRootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
        target.mBrand_name = Utils.findRequiredViewAsType(view, R.id.brand_name, "field 'mBrand_name'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(view, R.id.amount, "field 'mAmount'", TextView.class);
        target.mKeyValueForm = Utils.findRequiredViewAsType(view, R.id.key_value_form, "field 'mKeyValueForm'", FormView.class);
    }

    @Override
    public void unbind() {
        CustomMyPointSearchResultRecyclerAdapter.PointDetailViewHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling holder before the fields makes any later unbind call throw instead of
            // clearing a second time.
            this.holder = null;
            target.mRootLayout = null;
            target.mBrand_name = null;
            target.mAmount = null;
            target.mKeyValueForm = null;
        }
    }
}
