package com.ixvovo.mmrmbase.model.local;

import android.content.Context;
import android.text.InputType;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

import app.config.AppManager;

/**
 * One row of a configured form (Forms.json.txt): its item id, which picks the builder, the key
 * under which its value is kept, title and placeholder (string resource names), and how it edits.
 * Edit type 0 is read-only, 1 editable, 2 rechecked by the screen.
 */
public class FormSettingDataItem {

    private int item_id;
    private String key;
    private String title;
    private String placeholder;
    private String default_value;
    private int edit_type = 1;
    private String input_type;
    private String capitalization;
    private boolean required;
    private boolean hidden;
    private String disable_message;

    static String text(Context context, String name) {
        return name == null ? "" : ResourceHelper.getString(context, AppManager.getInstance().getPrefixedName(name));
    }

    public int getItem_id() {
        return item_id;
    }

    public String getKey() {
        return key;
    }

    public String getTitle(Context context) {
        return text(context, title);
    }

    public String getPlaceholder(Context context) {
        return text(context, placeholder);
    }

    public String getDisableMessage(Context context) {
        return disable_message == null ? null : text(context, disable_message);
    }

    public String getDefault_value() {
        return default_value;
    }

    public int getEdit_type() {
        return edit_type;
    }

    /**
     * The input type named in the settings: number, phone, email, password, else plain text.
     */
    public int getEditTextInputType() {
        if ("number".equals(input_type)) {
            return InputType.TYPE_CLASS_NUMBER;
        } else if ("phone".equals(input_type)) {
            return InputType.TYPE_CLASS_PHONE;
        } else if ("email".equals(input_type)) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        } else if ("password".equals(input_type)) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * The capitalization flag named in the settings (characters, words, sentences), or
     * Integer.MIN_VALUE for none.
     */
    public int getCapitalizationType() {
        if ("characters".equals(capitalization)) {
            return InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
        } else if ("words".equals(capitalization)) {
            return InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        } else if ("sentences".equals(capitalization)) {
            return InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        }
        return Integer.MIN_VALUE;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isHidden() {
        return hidden;
    }
}
