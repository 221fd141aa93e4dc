/*
 * Builds a form item whose views are made in code: the constructor picks a row or a column from
 * the style, makes one view per button with a gap before each but the first, and adds the
 * container to the item's root FrameLayout. Every button's click goes through onButtonClick to the
 * listener from setButtonClickListener. The listener may be set after construction, because the
 * click lambdas read the field only when clicked.
 */
package com.ixvovo.mmrmmember.loginitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.wmaformview.FormItem;

import java.util.List;

/**
 * The third-party login buttons. Style 2 puts the buttons' icons side by side in one row; any
 * other style (1, or none) stacks full-width buttons with icon and title, in the button's colors.
 */
public class ThirdPartyButtonsItem extends FormItem {

    public interface ButtonClickListener {
        void onButtonClick(ButtonBean buttonBean);
    }

    public static final int STYLE_FULL_WIDTH = 1;
    public static final int STYLE_ICON_ROW = 2;

    private ButtonClickListener mButtonClickListener;

    public ThirdPartyButtonsItem(Context context, List<ButtonBean> buttons, Integer style) {
        super(context);
        // A null style or any value but 2 gives the stacked full-width buttons; style 1 or 5 both
        // give a vertical column.
        boolean iconRow = style != null && style == STYLE_ICON_ROW;
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(iconRow ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // A null list leaves the container empty, so the item shows no buttons.
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                ButtonBean button = buttons.get(i);
                if (iconRow) {
                    // i > 0 puts a gap only between buttons, so three buttons get two gaps.
                    container.addView(createIconButton(context, button, i > 0));
                } else {
                    container.addView(createFullWidthButton(context, button, i > 0));
                }
            }
        }
        ((FrameLayout) getView()).addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private ImageView createIconButton(Context context, ButtonBean button, boolean withGap) {
        ImageView icon = new ImageView(context);
        // A missing image gives 0, and setImageResource is skipped for 0, so the view stays empty
        // but can still be clicked.
        int iconRes = button.getImage() == null ? 0 : button.getImage().getNormalResId(context);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        // The icon-only button shows no text, so its title becomes the content description for
        // screen readers.
        icon.setContentDescription(button.getTitle(context));
        icon.setOnClickListener(v -> onButtonClick(button));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (withGap) {
            // A start margin follows the layout direction, so in right-to-left layouts the gap
            // falls on the right.
            params.setMarginStart(dp(context, 24));
        }
        icon.setLayoutParams(params);
        return icon;
    }

    private TextView createFullWidthButton(Context context, ButtonBean button, boolean withGap) {
        TextView textView = new TextView(context);
        textView.setText(button.getTitle(context));
        textView.setGravity(Gravity.CENTER);
        int padding = dp(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        int iconRes = button.getImage() == null ? 0 : button.getImage().getNormalResId(context);
        // A resource id of 0 sets no start drawable, so a button without an image shows only its
        // title.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        textView.setCompoundDrawablePadding(dp(context, 8));
        // Without a title color the TextView keeps its default text color.
        if (button.getTitle_color() != null) {
            textView.setTextColor(button.getTitle_color().getColor(context));
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(context, 6));
        // A missing background color gives a transparent rounded background, leaving only the text
        // and icon visible.
        background.setColor(button.getBackground_color() == null ? Color.TRANSPARENT : button.getBackground_color().getColor(context));
        textView.setBackground(background);
        textView.setOnClickListener(v -> onButtonClick(button));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (withGap) {
            params.topMargin = dp(context, 12);
        }
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Clicks made before a listener is set are dropped.
     */
    private void onButtonClick(ButtonBean button) {
        if (mButtonClickListener != null) {
            mButtonClickListener.onButtonClick(button);
        }
    }

    private static int dp(Context context, float dp) {
        // Scales dp by the screen density and rounds to whole pixels; for example, 12 dp at
        // density 2.0 gives 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    @Override
    public int getLayoutId() {
        // There is no layout resource; the constructor adds the views in code.
        return 0;
    }

    @Override
    public String getErrorMsg() {
        // The item takes no input, so it has no error message to give.
        return null;
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public ThirdPartyButtonsItem setButtonClickListener(ButtonClickListener listener) {
        mButtonClickListener = listener;
        return this;
    }
}
