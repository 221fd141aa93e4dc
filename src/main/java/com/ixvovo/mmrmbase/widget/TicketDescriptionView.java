/*
 * Stacks three parts vertically: a row with an icon and a label, a title, and the view of a
 * KeyValueView. The setters pass text, colour and size to these child views. Size setters take
 * dimension resource ids, which are turned into pixels. Key-value data goes to the KeyValueView,
 * and buildKeyValue makes it appear.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.List;

/**
 * The text side of a ticket: an icon beside a label, a title, and key-value lines.
 */
public class TicketDescriptionView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mLabel;
    private final TextView mTitle;
    private final KeyValueView mKeyValueView;

    public TicketDescriptionView(Context context) {
        this(context, null);
    }

    public TicketDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout labelRow = new LinearLayout(context);
        mIcon = new ImageView(context);
        mLabel = new TextView(context);
        labelRow.addView(mIcon);
        labelRow.addView(mLabel);
        mTitle = new TextView(context);
        mKeyValueView = new KeyValueView(context);
        addView(labelRow);
        addView(mTitle);
        // The KeyValueView's getView() result is what gets added, so the key-value lines sit last
        // in the stack.
        addView(mKeyValueView.getView());
    }

    private void setSize(TextView view, int dimenRes) {
        // The dimension resource is resolved to whole pixels and set in px units, so TextView
        // applies no further scaling. A 14sp dimen with a scaled density of 2 gives 28 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(dimenRes));
    }

    public ImageView getIcon() {
        return mIcon;
    }

    public KeyValueView getKeyValueView() {
        return mKeyValueView;
    }

    public void setIconImage(int imageResId) {
        mIcon.setImageResource(imageResId);
    }

    /**
     * The int overloads take a string resource id, as TextView.setText(int) does.
     */
    public void setLabelText(int text) {
        mLabel.setText(text);
    }

    public void setLabelText(String text) {
        mLabel.setText(text);
    }

    /**
     * color is a colour value, not a resource id.
     */
    public void setLabelTextColor(int color) {
        mLabel.setTextColor(color);
    }

    public void setLabelTextSize(int dimenRes) {
        setSize(mLabel, dimenRes);
    }

    public void setTitleText(int text) {
        mTitle.setText(text);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleTextSize(int dimenRes) {
        setSize(mTitle, dimenRes);
    }

    public void setKeyValueTextColor(int color) {
        mKeyValueView.setKeyValueTextColor(color);
    }

    public void setKeyValueTextSize(int dimenRes) {
        // The resource id is passed on unchanged for KeyValueView to apply.
        mKeyValueView.setKeyValueTextSize(dimenRes);
    }

    /** Added to the key-value lines; buildKeyValue shows them. */
    public void setKeyValueDataList(List<KeyValueBean> list) {
        mKeyValueView.addKeyValueDataList(list);
    }

    public void buildKeyValue() {
        // Call this after setKeyValueDataList. Lines added later show only after the next call.
        mKeyValueView.build();
    }
}
