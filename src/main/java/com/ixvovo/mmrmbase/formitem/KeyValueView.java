/*
 * Renders a list of key-value pairs as horizontal rows of three TextViews inside a vertical
 * LinearLayout that the constructor places in the FormItem's frame. Pairs and styles accumulate
 * through chained setters; nothing is drawn until build(), which rebuilds every row from the
 * stored list and then gives all keys one common width. Setters called after build() take effect
 * only on the next build(), except the key-width setter, which rebuilds by itself once rows exist.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaformview.FormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of "key separator value". The setters only store; build() lays out the lines. By default
 * the key column is as wide as the widest key, so the values line up.
 */
public class KeyValueView extends FormItem {
    /**
     * Sentinel for the key width mode: measure each key's own text and use the widest;
     * setKeyTextWidthByTextLength clamps to 0 or more, so it can't restore this mode.
     */
    private static final int KEY_WIDTH_WIDEST = -1;

    private final Context mContext;
    private final LinearLayout mRootLayout;
    private final List<KeyValueBean> mKeyValueList = new ArrayList<>();

    private int mKeyTextColor;
    private int mKeyTextSizeRes;
    private int mValueTextColor;
    private int mValueTextSizeRes;
    private String mSeparator = "";
    private int mSeparatorTextColor;
    private int mSeparatorTextSizeRes;
    private int mKeyTextLength = KEY_WIDTH_WIDEST;

    public KeyValueView(Context context) {
        super(context);
        mContext = context;
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        ((FrameLayout) getView()).addView(mRootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
     * Appends to the lines already added; null adds nothing.
     */
    public KeyValueView addKeyValueDataList(List<KeyValueBean> keyValueList) {
        // Pairs are only stored; call build() to show them, and a second call with the same list
        // adds duplicates rather than replacing.
        if (keyValueList != null) {
            mKeyValueList.addAll(keyValueList);
        }
        return this;
    }

    public KeyValueView setKeyTextColor(@ColorInt int color) {
        mKeyTextColor = color;
        return this;
    }

    public KeyValueView setKeyTextSize(@DimenRes int dimenRes) {
        mKeyTextSizeRes = dimenRes;
        return this;
    }

    public KeyValueView setValueTextColor(@ColorInt int color) {
        mValueTextColor = color;
        return this;
    }

    public KeyValueView setValueTextSize(@DimenRes int dimenRes) {
        mValueTextSizeRes = dimenRes;
        return this;
    }

    /**
     * Key, separator and value alike.
     */
    public KeyValueView setKeyValueTextColor(@ColorInt int color) {
        mKeyTextColor = color;
        mSeparatorTextColor = color;
        mValueTextColor = color;
        return this;
    }

    /**
     * Key, separator and value alike.
     */
    public KeyValueView setKeyValueTextSize(@DimenRes int dimenRes) {
        mKeyTextSizeRes = dimenRes;
        mSeparatorTextSizeRes = dimenRes;
        mValueTextSizeRes = dimenRes;
        return this;
    }

    /**
     * An id of 0 keeps the current separator.
     */
    public KeyValueView setSeparator(@StringRes int separatorRes) {
        if (separatorRes != 0) {
            mSeparator = mContext.getString(separatorRes);
        }
        return this;
    }

    public KeyValueView setSeparator(String separator) {
        // Null becomes an empty string so build() never hands null to a TextView.
        mSeparator = separator == null ? "" : separator;
        return this;
    }

    public KeyValueView setSeparatorTextColor(@ColorInt int color) {
        mSeparatorTextColor = color;
        return this;
    }

    public KeyValueView setSeparatorTextSize(@DimenRes int dimenRes) {
        mSeparatorTextSizeRes = dimenRes;
        return this;
    }

    /**
     * Makes the key column as wide as this many characters; 0 lets each key take its own width.
     */
    public KeyValueView setKeyTextWidthByTextLength(int length) {
        // Negative lengths become 0; for example -3 turns off the shared width.
        mKeyTextLength = Math.max(0, length);
        // Rebuilds only if rows already exist, so calling this before build() just stores the
        // length.
        if (mRootLayout.getChildCount() > 0) {
            build();
        }
        return this;
    }

    /**
     * Lays out one line per key-value pair, replacing the lines of an earlier build.
     */
    public KeyValueView build() {
        // Clears old rows first, so repeated builds don't stack.
        mRootLayout.removeAllViews();
        List<TextView> keyViews = new ArrayList<>();
        for (KeyValueBean bean : mKeyValueList) {
            LinearLayout line = new LinearLayout(mContext);
            line.setOrientation(LinearLayout.HORIZONTAL);

            TextView keyView = createText(bean.getKey(), mKeyTextColor, mKeyTextSizeRes);
            line.addView(keyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            keyViews.add(keyView);

            TextView separatorView = createText(mSeparator, mSeparatorTextColor, mSeparatorTextSizeRes);
            line.addView(separatorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView valueView = createText(bean.getValue(), mValueTextColor, mValueTextSizeRes);
            // Zero width with weight 1 makes the value take the rest of the row after key and
            // separator.
            line.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            mRootLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Runs after every key has its text size, so measuring uses the final paint.
        applyKeyWidth(keyViews);
        return this;
    }

    private void applyKeyWidth(List<TextView> keyViews) {
        // Nothing to do with no rows, and length 0 leaves keys at wrap_content.
        if (keyViews.isEmpty() || mKeyTextLength == 0) {
            return;
        }
        int width = 0;
        for (TextView keyView : keyViews) {
            TextPaint paint = keyView.getPaint();
            // Widest mode measures each key; fixed mode multiplies one reference character's width
            // by the length, e.g. 14.2 px times 4 gives 56.8.
            float textWidth = mKeyTextLength == KEY_WIDTH_WIDEST
                    ? paint.measureText(keyView.getText().toString())
                    : paint.measureText("\u4e2d") * mKeyTextLength;
            // Rounds up and adds padding; with keys measuring 40.3 and 61.7 px and no padding this
            // yields 41 and 62, and the maximum 62 is kept.
            width = Math.max(width, (int) Math.ceil(textWidth) + keyView.getPaddingLeft() + keyView.getPaddingRight());
        }
        for (TextView keyView : keyViews) {
            // Every key gets the same pixel width, so separators and values start at one column.
            keyView.setWidth(width);
        }
    }

    private TextView createText(String text, int color, int sizeRes) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        // A color of 0 means not set and keeps the TextView's default, so fully transparent can't
        // be chosen.
        if (color != 0) {
            textView.setTextColor(color);
        }
        if (sizeRes != 0) {
            // getDimensionPixelSize already returns pixels, so the unit is PX to avoid scaling the
            // size twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(sizeRes));
        }
        return textView;
    }
}
