/*
 * Binds SplashActivity's views. The constructor finds the splash image and the loading text in the
 * source view, stores them in the activity's fields and sets a debounced click listener on the
 * image that calls reloadClick. unbind clears those fields and removes the listener.
 */
package com.ixletia.citylink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View clickableView;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the description names the field and
        // method for its error message.
        view = Utils.findRequiredView(source, R.id.splash_image, "field 'mSplashImage' and method \'reloadClick\'");
        target.mSplashImage = Utils.castView(view, R.id.splash_image, "field 'mSplashImage'", ImageView.class);
        // The view is kept so unbind can detach the click listener later.
        clickableView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks triggers
        // reloadClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View clickedView) {
                                        target.reloadClick();
                                    }
                                }
        );
        target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'mLoadingText'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Unbinding is one-time: target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplashImage = null;
        target.mLoadingText = null;

        clickableView.setOnClickListener(null);
        clickableView = null;

    }
}
