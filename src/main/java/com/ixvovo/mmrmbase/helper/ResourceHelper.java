package com.ixvovo.mmrmbase.helper;

import android.content.Context;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourceHelper {

    /**
     * The id of the named resource of the given type ("string", "mipmap", "color" ...), 0 if none.
     */
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getMipmapId(Context context, String name) {
        return getId(context, name, "mipmap");
    }

    /**
     * The named string; a name without a string resource is shown as it is.
     */
    public static String getString(Context context, String name) {
        int id = getId(context, name, "string");
        return id != 0 ? context.getString(id) : name;
    }
}
