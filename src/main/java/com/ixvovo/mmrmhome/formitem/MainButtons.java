/*
 * Builds the main buttons in code rather than from a layout. The setters only store settings until
 * build() lays the buttons out into horizontal rows, so they must come before it. The exception is
 * setBackgroundColor, which acts on the view at once.
 */
package com.ixvovo.mmrmhome.formitem;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.function.Consumer;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.wmaformview.FormItem;

import java.util.List;

/**
 * The home screen's main buttons: each shows its image over its title, a tap hands its bean to
 * the click listener. One row, or rows of four when multi-row.
 */
public class MainButtons extends FormItem {

    private static final int BUTTONS_PER_ROW = 4;

    private final List<ButtonBean> buttons;
    private Consumer<ButtonBean> clickListener;
    private int titleColor;
    private boolean isMultiRow;

    public MainButtons(Context context, List<ButtonBean> buttons) {
        super(context);
        this.buttons = buttons;
    }

    @Override
    public int getLayoutId() {
        // No layout resource is used; the view comes from onCreateView.
        return 0;
    }

    @Override
    protected LinearLayout onCreateView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * Each setter returns this, so calls can be chained and end with build().
     */
    public MainButtons setClickListener(Consumer<ButtonBean> listener) {
        clickListener = listener;
        return this;
    }

    public MainButtons setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    /**
     * Needs the view to exist already, since it is applied immediately rather than in build().
     */
    public MainButtons setBackgroundColor(int color) {
        getView().setBackgroundColor(color);
        return this;
    }

    public MainButtons setIsMultiRow(boolean multiRow) {
        isMultiRow = multiRow;
        return this;
    }

    /**
     * Clears the root first, so calling build() again rebuilds the rows instead of appending to
     * them.
     */
    public MainButtons build() {
        LinearLayout root = (LinearLayout) getView();
        Context context = root.getContext();
        root.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < buttons.size(); i++) {
            // Opens a row for the first button, and when multi-row at every fourth index; six
            // buttons give rows of 4 and 2, or a single row of 6 otherwise.
            if (row == null || (isMultiRow && i % BUTTONS_PER_ROW == 0)) {
                row = new LinearLayout(context);
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ButtonBean bean = buttons.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(bean.getTitle(context));
            // The title color stays 0, a fully transparent color int, unless setTitleColor was
            // called first.
            button.setTextColor(titleColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The image goes above the text as a top compound drawable.
            button.setCompoundDrawablesWithIntrinsicBounds(0, bean.getImage().getNormalResId(context), 0, 0);
            button.setOnClickListener(view -> {
                // The listener is read at tap time, so it may be set or changed after build().
                if (clickListener != null) {
                    clickListener.accept(bean);
                }
            });
            // Zero width with weight 1 splits each row equally among its buttons; a last row of
            // two gives each half the width.
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }
}
