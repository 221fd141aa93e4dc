/*
 * Single-text form row from view_textwithicon_item whose setters style its one TextView and return
 * this for chaining, with resource id 0 meaning "leave unchanged".
 */
package com.ixletia.citylink.formitem;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.citylink.R;

import com.ixvovo.wmaformview.FormItem;

public class TextWithIconItem extends FormItem {

    @BindView(R.id.title)
    TextView mTitle;

    private Context context;

    public TextWithIconItem(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_textwithicon_item;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public TextWithIconItem setText(String title) {
        mTitle.setText(title);
        return this;
    }

    public TextWithIconItem setIconRes(int drawableId) {
        if (drawableId != 0) {
            // Puts the drawable above the text; id 0 leaves any existing drawable in place.
            mTitle.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        }
        return this;
    }

    public TextWithIconItem setTextColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public TextWithIconItem setTextSizeRes(int dimenId) {
        if (dimenId != 0) {
            // The dimension is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled
            // twice: a 14sp dimen on a 3x screen at normal font scale gives 42, applied as 42px
            // rather than 42sp.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(dimenId));
        }
        return this;
    }
}
