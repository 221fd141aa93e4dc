/*
 * Form row from view_three_column_item that wraps a nested FormView. Callers pass it an
 * OptionListAdapter to fill the inner form and may set a colour on the outer LinearLayout, and
 * each setter returns this.
 */
package com.ixletia.citylink.formitem;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

import com.ixvovo.wmaformview.OptionListAdapter;

import com.ixvovo.wmaformview.FormItem;

public class ThreeColumnItem extends FormItem {

    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.formview)
    FormView mFormView;

    private Context context;

    public ThreeColumnItem(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_three_column_item;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }


    public ThreeColumnItem setAdapter(OptionListAdapter adapter){
        // Hands the adapter straight to the nested FormView, which then draws the inner rows from
        // it.
        mFormView.setAdapter(adapter);
        return this;
    }

    public ThreeColumnItem setBackgroundColor(int color) {
        // Sets the colour on the outer root layout rather than on the nested FormView.
        mRootLayout.setBackgroundColor(color);
        return this;
    }
}
