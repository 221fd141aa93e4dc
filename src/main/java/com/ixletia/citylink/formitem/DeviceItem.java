/*
 * Form row with a title and a content text, built on FormItem from view_device_item. ButterKnife
 * fills the two views in the constructor, and every setter returns this so calls can be chained.
 * The resource-id setters treat 0 as "leave unchanged", and a tap on the content runs an
 * OnActionClickListener through invokeClickAction.
 */
package com.ixletia.citylink.formitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.citylink.R;

import com.ixvovo.wmaformview.FormItem;

public class DeviceItem extends FormItem {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView mContent;

    private Context context;

    public DeviceItem(Context context) {
        super(context);
        // Binding runs straight after super so every setter finds its fields set; getView() must
        // already return the inflated row here.
        ButterKnife.bind(this, getView());
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_device_item;
    }

    @Override
    public String getErrorMsg() {
        // Always null: this row reports no error of its own.
        return null;
    }

    public DeviceItem setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public DeviceItem setTitleIcon(int id) {
        // With id 0 the title keeps its current drawable and padding; otherwise the icon goes to
        // the left of the text with a common_padding_5 gap.
        if (id != 0) {
            mTitle.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.common_padding_5));
            mTitle.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        }
        return this;
    }

    public DeviceItem setContentText(int id) {
        if (id != 0) {
            mContent.setText(id);
        }
        return this;
    }

    public DeviceItem setContentBackground(int id) {
        if (id != 0) {
            mContent.setBackground(ContextCompat.getDrawable(context, id));
        }
        return this;
    }

    public DeviceItem setContentTextColor(int color) {
        mContent.setTextColor(color);
        return this;
    }

    public DeviceItem setOnContentClickListener(final OnActionClickListener listener) {
        // A null listener leaves any earlier content click listener in place rather than clearing
        // it.
        if (listener != null) {
            mContent.setOnClickListener(v -> invokeClickAction(listener, v));
        }
        return this;
    }

    private static void invokeClickAction(OnActionClickListener action, View view) {
        action.perform();
    }

    public interface OnActionClickListener {
        void perform();
    }
}
