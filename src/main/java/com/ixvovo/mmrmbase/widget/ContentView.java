/*
 * Keeps an ordered list of ContentViewBean parts and, when build() runs, fills this layout with
 * each bean's view in that order. setContentViewList only stores the list, so nothing on screen
 * changes until build(). clear() empties both the list and the layout.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvovo.mmrmbase.model.local.ContentViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical stack of parts (title, meta ...) that build() shows in list order.
 */
public class ContentView extends LinearLayout {

    private final List<ContentViewBean> contentViewList = new ArrayList<>();

    public ContentView(Context context) {
        this(context, null);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void clear() {
        contentViewList.clear();
        removeAllViews();
    }

    public void setContentViewList(List<ContentViewBean> list) {
        // The list is replaced, not appended to. Its elements are copied in, so later changes to
        // the caller's list don't reach this view.
        contentViewList.clear();
        contentViewList.addAll(list);
    }

    public void build() {
        removeAllViews();
        for (ContentViewBean bean : contentViewList) {
            // A view can have only one parent, so a bean's view still attached elsewhere, for
            // example from an earlier build into another ContentView, is detached first. addView
            // would throw otherwise.
            if (bean.getView().getParent() instanceof ViewGroup) {
                ((ViewGroup) bean.getView().getParent()).removeView(bean.getView());
            }
            addView(bean.getView());
        }
    }
}
