/*
 * Supplies the base module's settings to BaseResourceChecker: the attribute arrays for string and
 * image resources, the public fields of ResourceKeys as string keys, the tag "Base" and a prefix
 * rule for keys.
 */
package com.ixvovo.mmrmbase.helper;

import com.ixvovo.mmrmbase.AttrResIds;
import com.ixvovo.mmrmbase.ResourceKeys;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseModuleResourceChecker extends BaseResourceChecker {

    public List<String> imageMaskExcludeList = new ArrayList<String>(){{
        add("img_common_coupon_mask_right");
        add("img_common_coupon_mask_left");
    }};

    @Override
    protected int getStringResourceArrayId() {
        return AttrResIds.stringResourceArray;
    }

    @Override
    protected int getImageResourceArrayId() {
        return AttrResIds.imageResourceArray;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return ResourceKeys.class.getFields();
    }

    @Override
    protected String getTag() {
        return "Base";
    }

    /**
     * True when the key starts with any of five prefixes. "terms_of_use" matches through "terms"
     * but not "term_", while "term_x" matches through "term_". "g_title" matches and "title" does
     * not.
     */
    @Override
    protected boolean stringResourceCheckRule(String key) {
        return key.startsWith("g_") || key.startsWith("init_") || key.startsWith("term_") ||
                key.startsWith("feedback_") || key.startsWith("terms");
    }
}
