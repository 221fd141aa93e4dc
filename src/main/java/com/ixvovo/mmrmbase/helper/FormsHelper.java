package com.ixvovo.mmrmbase.helper;

import android.content.Context;

/**
 * Reads the app's Forms settings from the asset file that the config names (Forms.json.txt).
 */
public class FormsHelper {

    private final Context context;
    private final String fileName;

    public FormsHelper(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
