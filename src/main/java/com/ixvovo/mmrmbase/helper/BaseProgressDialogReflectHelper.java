package com.ixvovo.mmrmbase.helper;

import android.app.Dialog;
import android.content.Context;

/**
 * An app's own progress dialog, made by the class that ResourceKeys.PROGRESS_DIALOG_REFLECT_CLASS names.
 */
public abstract class BaseProgressDialogReflectHelper {

    public abstract Dialog getProgressDialog(Context context);
}
