/*
 * Stands in for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which no registry here serves. Only the parts this app uses.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * The settings an OptionsPickerBuilder collects for its OptionsPickerView. Text sizes are in sp,
 * colors are color ints (0 keeps the platform color), the title bar height is in pixels (0 wraps
 * its content).
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;

    public String textContentTitle = "";
    public String textContentConfirm;
    public String textContentCancel;

    public int textColorTitle;
    public int textColorConfirm;
    public int textColorCancel;
    public int bgColorTitle;

    public int textSizeTitle = 18;
    public int textSizeSubmitCancel = 17;
    public int textSizeContent = 18;

    public int titleBarHeight;

    public int option1;
    public int option2;
    public int option3;

    public boolean cancelable = true;
}
