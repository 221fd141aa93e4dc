package com.ixvovo.wmaformview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

/**
 * Space between rows, optionally with a line. Without a line and without setHeight, the divider
 * is as high as its vertical padding, which makes it a plain spacer.
 */
public class DividerItem extends FormItem {
    private final FrameLayout mRoot;
    private final View mLine;

    public DividerItem(Context context) {
        super(context);
        mRoot = (FrameLayout) getView();
        mLine = new View(context);
        mLine.setVisibility(View.GONE);
        mRoot.addView(mLine, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, FormDimens.dp(context, 0.5f)), Gravity.CENTER_VERTICAL));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * The least height in pixels, padding included.
     */
    public DividerItem setHeight(int height) {
        mRoot.setMinimumHeight(height);
        return this;
    }

    /**
     * Colors the whole divider, padding included.
     */
    public DividerItem setBackgroundColor(@ColorInt int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    public DividerItem setLineColor(@ColorInt int color) {
        mLine.setBackgroundColor(color);
        return this;
    }

    public DividerItem setShowLine(boolean showLine) {
        mLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Insets the line; the background still fills the padding.
     */
    public DividerItem setPadding(int left, int top, int right, int bottom) {
        mRoot.setPadding(left, top, right, bottom);
        return this;
    }
}
