package com.ixvovo.mmrmbase.model.local;

import android.view.View;

/**
 * One part of a ContentView: its view and its kind (the caller's own code, e.g. 101 for a title).
 */
public class ContentViewBean {

    private final View view;
    private final int type;

    public ContentViewBean(View view, int type) {
        this.view = view;
        this.type = type;
    }

    public View getView() {
        return view;
    }

    public int getType() {
        return type;
    }
}
