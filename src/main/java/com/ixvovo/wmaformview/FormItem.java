package com.ixvovo.wmaformview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of every row a FormView shows. The row's view is made in the constructor: inflated from
 * getLayoutId(), or taken from onCreateView() when getLayoutId() returns 0. Both run before the
 * subclass constructor body, so they must not rely on subclass fields.
 */
public abstract class FormItem {
    private final View mView;
    private Object mTag;

    public FormItem(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            // The throwaway parent only lets the root keep its layout_* attributes.
            mView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        } else {
            mView = onCreateView(context);
        }
    }

    /**
     * inputName is the item's key and starts as its tag.
     */
    public FormItem(Context context, String inputName) {
        this(context);
        mTag = inputName;
    }

    /**
     * A layout resource for the row, or 0 when the row builds its views in code.
     */
    public abstract int getLayoutId();

    /**
     * The message to show when the item's value is not acceptable; null or "" when it is.
     */
    public abstract String getErrorMsg();

    /**
     * The root for items without a layout. The default is an empty FrameLayout that the subclass
     * fills in its constructor.
     */
    protected View onCreateView(Context context) {
        return new FrameLayout(context);
    }

    public View getView() {
        return mView;
    }

    /**
     * Shows or clears the item's error state. Items without one ignore it.
     */
    public void setErrorVisible(boolean visible) {
    }

    /**
     * Form kits put the item's form key here.
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }
}
