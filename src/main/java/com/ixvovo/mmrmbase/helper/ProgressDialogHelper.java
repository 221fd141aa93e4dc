/*
 * Provides a non-cancelable loading dialog. It is built by a delegate class named in a string
 * resource when one can be created, or else by a built-in AlertDialog. The delegate is looked up
 * once, when the single instance is first made. getProgressDialog only builds the Dialog and
 * leaves showing and dismissing to the caller.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.config.AppManager;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.ResourceKeys;

public class ProgressDialogHelper {

    private static volatile ProgressDialogHelper sInstance;
    private BaseProgressDialogReflectHelper progressDialogReflectHelper;

    private ProgressDialogHelper() {
        try {
            String classNameStr = BaseMyApplication.getContext().getString(ResourceKeys.PROGRESS_DIALOG_REFLECT_CLASS);
            Class<?> classObject = Class.forName(classNameStr);
            progressDialogReflectHelper = (BaseProgressDialogReflectHelper) classObject.newInstance();
        } catch (Exception ex) {}
    }

    public static ProgressDialogHelper getInstance() {
        if (sInstance == null) {
            synchronized (ProgressDialogHelper.class) {
                if (sInstance == null) {
                    sInstance = new ProgressDialogHelper();
                }
            }
        }
        return sInstance;
    }

    public Dialog getProgressDialog(Context context) {
        // Null when the delegate failed to load in the constructor; the fallback dialog is then
        // built anew on every call.
        if (progressDialogReflectHelper == null) {
            return defaultProgressDialog(context);
        } else {
            return progressDialogReflectHelper.getProgressDialog(context);
        }
    }

    private Dialog defaultProgressDialog(Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The context must be a BaseActivity; any other Context throws ClassCastException here.
        LayoutInflater layoutInflater = ((BaseActivity) context).getLayoutInflater();
        View view = layoutInflater.inflate(LayoutIds.PROGRESS_DIALOG, null, false);
        TextView messageTextView = view.findViewById(ResourceIds.PROGRESS_MESSAGE);
        // The message text is looked up through AppManager by the resource name g_loading.
        messageTextView.setText(context.getString(AppManager.getInstance().getStringId("g_loading")));
        dialogBuilder.setView(view);
        // Not cancelable, so the back key does not close it; the caller must dismiss it.
        dialogBuilder.setCancelable(false);
        return dialogBuilder.create();
    }
}
