package com.ixvovo.wmaformview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows the item views of an OptionListAdapter in adapter order. It is
 * vertical unless android:orientation or setOrientation says otherwise.
 */
public class FormView extends LinearLayout {
    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private OptionListAdapter mAdapter;

    public FormView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultOrientation(attrs);
    }

    public FormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultOrientation(attrs);
    }

    private void applyDefaultOrientation(AttributeSet attrs) {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NAMESPACE, "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    /**
     * Replaces the shown rows with the adapter's. A null adapter leaves the form empty.
     */
    public void setAdapter(OptionListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterFormView(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerFormView(this);
        }
        onDataSetChanged();
    }

    void onItemAdded(FormItem item) {
        addItemView(item);
    }

    void onDataSetChanged() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            addItemView(mAdapter.getItem(i));
        }
    }

    private void addItemView(FormItem item) {
        View view = item.getView();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = getOrientation() == VERTICAL
                    ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // addView converts params of another ViewGroup type, keeping their margins.
        addView(view, params);
    }
}
