/*
 * Builds the floating button once, in the constructor: it loads the handler class by name, asks it
 * for its view, and adds that view to the activity's content view at the bottom end with a 16dp
 * margin on each side. show and hide then only toggle that view's visibility.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvovo.mmrmbase.ResourceKeys;

import timber.log.Timber;

/**
 * Puts the app's floating button (BaseFloatingButtonHandler) at the bottom end of an activity's
 * screen; without a handler class nothing is shown.
 */
public class FloatingButtonHelper {
    /**
     * Stays null when the context is not an Activity or the handler can't be loaded, and show and
     * hide then do nothing.
     */
    private View button;

    public FloatingButtonHelper(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        BaseFloatingButtonHandler handler;
        try {
            handler = (BaseFloatingButtonHandler) Class.forName(context.getString(ResourceKeys.FLOATING_BUTTON_REFLECT_CLASS)).newInstance();
        } catch (Exception e) {
            Timber.d(e);
            return;
        }
        // 16dp in pixels for the current density, cut to an int: at density 2.75 it is 44.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        button = handler.initFloatingButtonSetting(context);
        content.addView(button, params);
    }

    public void show() {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }
}
