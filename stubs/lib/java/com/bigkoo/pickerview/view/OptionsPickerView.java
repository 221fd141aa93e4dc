/*
 * Stands in for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which no registry here serves. Only the parts this app uses: a bottom
 * dialog with one to three linked NumberPickers that reports the confirmed choice.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

/**
 * Options picker. options2 lists hold one sub-list per first-level option, options3 one per
 * second-level option; the items are shown with String.valueOf. Build it with
 * OptionsPickerBuilder, fill it with setPicker and open it with show().
 */
public class OptionsPickerView<T> {
    private final PickerOptions mPickerOptions;

    private List<T> mOptions1Items = Collections.emptyList();
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    private Dialog mDialog;
    private TextView mTitleView;
    private NumberPicker mPicker1;
    private NumberPicker mPicker2;
    private NumberPicker mPicker3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        if (mDialog != null) {
            fillPickers();
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (mDialog != null) {
            fillPickers();
        }
    }

    public void setTitleText(String text) {
        mPickerOptions.textContentTitle = text;
        if (mTitleView != null) {
            mTitleView.setText(text);
        }
    }

    /**
     * Opens the picker on the last confirmed (or preset) options. Does nothing without options.
     */
    public void show() {
        if (mOptions1Items.isEmpty()) {
            return;
        }
        if (mDialog == null) {
            mDialog = createDialog();
        }
        fillPickers();
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Always builds a platform Dialog that sits at the bottom of the window and uses NumberPicker
     * wheels. Android-PickerView instead draws its own wheel views and, unless it is set to dialog
     * mode, adds the picker as an overlay on the activity's decor view.
     */
    private Dialog createDialog() {
        Context context = mPickerOptions.context;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(mPickerOptions.bgColorTitle != 0 ? mPickerOptions.bgColorTitle : 0xFFF5F5F5);
        titleBar.setMinimumHeight(mPickerOptions.titleBarHeight);

        int padding = dp(context, 16);
        TextView cancelView = new TextView(context);
        // Only a null text falls back to the platform's cancel label, and the same holds for the
        // submit label's ok. An empty string is shown as an empty label here, whereas
        // Android-PickerView falls back to its own string resource whenever the text is empty.
        cancelView.setText(mPickerOptions.textContentCancel != null ? mPickerOptions.textContentCancel : context.getString(android.R.string.cancel));
        styleText(cancelView, mPickerOptions.textSizeSubmitCancel, mPickerOptions.textColorCancel);
        cancelView.setPadding(padding, padding / 2, padding, padding / 2);
        cancelView.setOnClickListener(v -> dismiss());
        titleBar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleView = new TextView(context);
        mTitleView.setText(mPickerOptions.textContentTitle);
        mTitleView.setGravity(Gravity.CENTER);
        styleText(mTitleView, mPickerOptions.textSizeTitle, mPickerOptions.textColorTitle);
        titleBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView submitView = new TextView(context);
        submitView.setText(mPickerOptions.textContentConfirm != null ? mPickerOptions.textContentConfirm : context.getString(android.R.string.ok));
        styleText(submitView, mPickerOptions.textSizeSubmitCancel, mPickerOptions.textColorConfirm);
        submitView.setPadding(padding, padding / 2, padding, padding / 2);
        submitView.setOnClickListener(this::onSubmit);
        titleBar.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mPicker1 = createPicker(context, wheels);
        mPicker2 = createPicker(context, wheels);
        mPicker3 = createPicker(context, wheels);
        mPicker1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillSecondLevel(newVal, 0);
            fillThirdLevel(newVal, 0, 0);
        });
        mPicker2.setOnValueChangedListener((picker, oldVal, newVal) -> fillThirdLevel(mPicker1.getValue(), newVal, 0));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.setCancelable(mPickerOptions.cancelable);
        dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private NumberPicker createPicker(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The content text size takes effect only on Android 10 and later, because
        // NumberPicker.setTextSize exists only from that version. Android-PickerView's wheels
        // apply the size on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent, context.getResources().getDisplayMetrics()));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void fillPickers() {
        setValues(mPicker1, mOptions1Items, mPickerOptions.option1);
        fillSecondLevel(mPicker1.getValue(), mPickerOptions.option2);
        fillThirdLevel(mPicker1.getValue(), mPicker2.getVisibility() == View.VISIBLE ? mPicker2.getValue() : 0, mPickerOptions.option3);
    }

    private void fillSecondLevel(int option1, int selected) {
        setValues(mPicker2, itemAt(mOptions2Items, option1), selected);
    }

    private void fillThirdLevel(int option1, int option2, int selected) {
        setValues(mPicker3, itemAt(itemAt(mOptions3Items, option1), option2), selected);
    }

    private static <E> E itemAt(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static void setValues(NumberPicker picker, List<?> items, int selected) {
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            Object item = items.get(i);
            values[i] = item == null ? "" : String.valueOf(item);
        }
        // The old labels must go before the range shrinks, or NumberPicker rejects the range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        picker.setWrapSelectorWheel(false);
        picker.setVisibility(View.VISIBLE);
    }

    private void onSubmit(View view) {
        int option1 = mPicker1.getValue();
        int option2 = mPicker2.getVisibility() == View.VISIBLE ? mPicker2.getValue() : 0;
        int option3 = mPicker3.getVisibility() == View.VISIBLE ? mPicker3.getValue() : 0;
        // The next show() starts on this choice.
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        dismiss();
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, view);
        }
    }

    private static void styleText(TextView textView, int sizeSp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (color != 0) {
            textView.setTextColor(color);
        }
    }

    private static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
