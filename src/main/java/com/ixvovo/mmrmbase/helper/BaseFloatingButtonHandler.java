package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The app's floating button, named by ResourceKeys.FLOATING_BUTTON_REFLECT_CLASS; FloatingButtonHelper
 * puts its view over the screen.
 */
public abstract class BaseFloatingButtonHandler {

    protected abstract View initFloatingButtonSetting(Context context);

    public abstract void setOnClickListener(View.OnClickListener onClickListener);

    public abstract void setButtonIcon(int resId);

    public abstract void setButtonIcon(Drawable drawable);

    public abstract void setBackgroundColor(int color);

    public abstract void show();

    public abstract void hide();
}
