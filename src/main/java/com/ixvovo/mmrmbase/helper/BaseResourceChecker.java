package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks that the app holds the resources a module needs: the images and strings its arrays name
 * and the string resources its key fields point at.
 */
public abstract class BaseResourceChecker {

    protected abstract int getStringResourceArrayId();

    protected abstract int getImageResourceArrayId();

    protected abstract Field[] getStringResourceFields();

    protected abstract String getTag();

    protected abstract boolean stringResourceCheckRule(String key);

    /**
     * The missing resources as "tag: type/name"; empty when the app has them all.
     */
    public List<String> check(Context context) {
        Resources resources = context.getResources();
        List<String> missing = new ArrayList<>();
        for (String image : resources.getStringArray(getImageResourceArrayId())) {
            if (ResourceHelper.getMipmapId(context, image) == 0) {
                missing.add(getTag() + ": mipmap/" + image);
            }
        }
        for (String key : resources.getStringArray(getStringResourceArrayId())) {
            if (stringResourceCheckRule(key) && ResourceHelper.getId(context, key, "string") == 0) {
                missing.add(getTag() + ": string/" + key);
            }
        }
        for (Field field : getStringResourceFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                    resources.getResourceEntryName(field.getInt(null));
                }
            } catch (Resources.NotFoundException | IllegalAccessException e) {
                missing.add(getTag() + ": string/" + field.getName());
            }
        }
        return missing;
    }
}
