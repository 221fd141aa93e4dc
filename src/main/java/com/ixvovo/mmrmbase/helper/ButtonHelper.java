package com.ixvovo.mmrmbase.helper;

import android.content.Context;

/**
 * Reads the app's Buttons settings from the asset file that the config names (Buttons.json.txt).
 */
public class ButtonHelper {

    private final Context context;
    private final String fileName;

    public ButtonHelper(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
