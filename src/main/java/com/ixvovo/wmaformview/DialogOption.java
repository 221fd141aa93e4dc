package com.ixvovo.wmaformview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

/**
 * A row that is a single text, for notes, footers and dialog options. Its view is the TextView
 * itself.
 */
public class DialogOption extends FormItem {

    public DialogOption(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    public TextView getView() {
        return (TextView) super.getView();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public DialogOption setText(String text) {
        getView().setText(text);
        return this;
    }

    /**
     * An id of 0 keeps the current text.
     */
    public DialogOption setText(@StringRes int textRes) {
        if (textRes != 0) {
            getView().setText(textRes);
        }
        return this;
    }

    public DialogOption setTextColor(@ColorInt int color) {
        getView().setTextColor(color);
        return this;
    }

    public DialogOption setTextSize(@DimenRes int dimenRes) {
        FormDimens.setTextSizeRes(getView(), dimenRes);
        return this;
    }

    public DialogOption setPadding(int left, int top, int right, int bottom) {
        getView().setPadding(left, top, right, bottom);
        return this;
    }
}
