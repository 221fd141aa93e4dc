package com.ixvovo.mmrmbase.helper;

import android.content.Context;

/**
 * Reads the app's Information settings from the asset file that the config names (Information.json.txt).
 */
public class InformationHelper {

    private final Context context;
    private final String fileName;

    public InformationHelper(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
