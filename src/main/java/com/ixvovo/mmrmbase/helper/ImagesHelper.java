package com.ixvovo.mmrmbase.helper;

import android.content.Context;

/**
 * Reads the app's Images settings from the asset file that the config names (Images.json.txt).
 */
public class ImagesHelper {

    private final Context context;
    private final String fileName;

    public ImagesHelper(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
