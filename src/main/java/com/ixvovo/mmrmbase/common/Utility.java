package com.ixvovo.mmrmbase.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.wmaformview.OptionListAdapter;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import timber.log.Timber;

/**
 * Shared dialogs, dates and texts of the base module.
 */
public class Utility {

    private static final String DEVICE_PREFS = "mmrm_device";
    private static final String DEVICE_UUID = "device_uuid";

    /**
     * Dialogs need an Activity: an application context is swapped for the last resumed one.
     */
    private static Context dialogContext(Context context) {
        if (!(context instanceof Activity) && BaseMyApplication.getLastActivity() != null) {
            return BaseMyApplication.getLastActivity();
        }
        return context;
    }

    /**
     * A message with one OK button; the listener runs on OK after the dialog closes.
     */
    public static AlertDialog showCommonDialog(Context context, String message, View.OnClickListener positiveClick) {
        Context dialogContext = dialogContext(context);
        AlertDialog dialog = new AlertDialog.Builder(dialogContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(dialogContext.getString(R.string.g_ok), null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            dialog.dismiss();
            if (positiveClick != null) {
                positiveClick.onClick(view);
            }
        });
        return dialog;
    }

    /**
     * A titled message with a confirm and a cancel button, each running its listener after closing.
     */
    public static AlertDialog showTwoButtonCommonDialog(Context context, String title, String message,
                                                        String okText, View.OnClickListener okClick,
                                                        String cancelText, View.OnClickListener cancelClick) {
        AlertDialog dialog = new AlertDialog.Builder(dialogContext(context))
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            dialog.dismiss();
            if (okClick != null) {
                okClick.onClick(view);
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(view -> {
            dialog.dismiss();
            if (cancelClick != null) {
                cancelClick.onClick(view);
            }
        });
        return dialog;
    }

    public interface EditTextCommonDialogClickListener {
        void onPositiveClick(String text);

        void onNegativeClick();
    }

    /**
     * A titled message with a text box under it, a confirm and a cancel button; confirm passes on
     * the typed text. inputType is an android.text.InputType value, or -1 for plain text.
     */
    public static AlertDialog showEditTextCommonDialog(Context context, String title, String message, String hint,
                                                       String text, int inputType, String okText, String cancelText,
                                                       EditTextCommonDialogClickListener listener) {
        Context dialogContext = dialogContext(context);
        EditText editText = new EditText(dialogContext);
        editText.setInputType(inputType == -1 ? InputType.TYPE_CLASS_TEXT : inputType);
        editText.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                dialogContext.getResources().getDisplayMetrics());
        FrameLayout container = new FrameLayout(dialogContext);
        container.setPadding(padding, 0, padding, 0);
        container.addView(editText);

        AlertDialog dialog = new AlertDialog.Builder(dialogContext)
                .setTitle(title)
                .setMessage(message)
                .setView(container)
                .setCancelable(false)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onPositiveClick(editText.getText().toString());
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onNegativeClick();
            }
        });
        return dialog;
    }

    /**
     * A failed request: a network error shows the generic network message, otherwise the
     * server's message.
     */
    public static void showRequestFailureDialog(Context context, boolean isNetworkError, String message) {
        showRequestFailureDialog(context, isNetworkError, message, null);
    }

    /**
     * The same, running the listener on OK.
     */
    public static void showRequestFailureDialog(Context context, boolean isNetworkError, String message,
                                                View.OnClickListener positiveClick) {
        Context dialogContext = dialogContext(context);
        if (dialogContext instanceof Activity && ((Activity) dialogContext).isFinishing()) {
            return;
        }
        String text = isNetworkError || TextUtils.isEmpty(message)
                ? dialogContext.getString(R.string.g_e_network) : message;
        showCommonDialog(dialogContext, text, positiveClick);
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }

    /**
     * A random id made once per install, which identifies this device to the backend.
     */
    public static String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * A response time in epoch seconds, shown in the given format.
     */
    public static String getDisplayDateFromResponse(Context context, long datetime, SimpleDateFormat format) {
        return format.format(new Date(datetime * 1000L));
    }

    public static String getItemEmptyErrorText(Context context, int titleResId) {
        return getItemEmptyErrorText(context, context.getString(titleResId));
    }

    public static String getItemEmptyErrorText(Context context, String title) {
        return context.getString(R.string.g_e_formempty, title);
    }

    /**
     * The error messages of a form's invalid items, one per line.
     */
    public static String getFormEmptyErrorMessage(OptionListAdapter adapter) {
        return TextUtils.join("\n", adapter.getErrorMessages());
    }

    public static String getTermUncheckErrorText(Context context, String title) {
        return context.getString(R.string.g_e_termuncheck, title);
    }

    /**
     * Whether the image resource is there (an app may leave optional images out).
     */
    public static boolean checkResourceImageExist(Context context, int resId) {
        try {
            return context.getResources().getDrawable(resId, null) != null;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        return text.codePoints().anyMatch(codePoint -> Character.getType(codePoint) == Character.SURROGATE
                || Character.getType(codePoint) == Character.OTHER_SYMBOL);
    }

    /**
     * An untitled message with a confirm button and the standard cancel button.
     */
    public static AlertDialog showTwoButtonCommonDialog(Context context, String message, String okText, View.OnClickListener okClick) {
        return showTwoButtonCommonDialog(context, null, message, okText, okClick, context.getString(R.string.g_cancel), null);
    }

    public static AlertDialog showTwoButtonCommonDialog(Context context, String message, String okText, View.OnClickListener okClick, String cancelText) {
        return showTwoButtonCommonDialog(context, null, message, okText, okClick, cancelText, null);
    }

    /**
     * A one-column picker with the title and the standard OK and cancel texts; the context must be
     * an Activity.
     */
    public static OptionsPickerView<String> getBasePickerView(Context context, String title, OnOptionsSelectListener listener) {
        return new OptionsPickerBuilder(context, listener)
                .setTitleText(title)
                .setSubmitText(context.getString(R.string.g_ok))
                .setCancelText(context.getString(R.string.g_cancel))
                .build();
    }

    public static void setNumberPickerTextColor(NumberPicker picker, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(color);
        }
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                ((EditText) picker.getChildAt(i)).setTextColor(color);
            }
        }
    }

    /**
     * NumberPicker keeps its divider in a private field; where it can't be reached the divider
     * stays as it is.
     */
    public static void setNumberPickerDividerColor(NumberPicker picker, int color) {
        try {
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            divider.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (ReflectiveOperationException | RuntimeException e) {
            Timber.d(e);
        }
    }

    /**
     * A permission the user refused: the message, with OK opening the app's settings page where
     * the permission can be granted.
     */
    public static AlertDialog showPermissionIntentDialog(Context context, String message) {
        Context dialogContext = dialogContext(context);
        return showTwoButtonCommonDialog(dialogContext, dialogContext.getString(R.string.g_hint), message,
                dialogContext.getString(R.string.g_ok), v -> dialogContext.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", dialogContext.getPackageName(), null))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)),
                dialogContext.getString(R.string.g_cancel), null);
    }
}
