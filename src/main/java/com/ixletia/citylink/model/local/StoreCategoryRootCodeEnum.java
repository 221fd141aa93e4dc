/*
 * String codes category and floor; StoreCategoryRootCodeEnumDef lets lint flag any other string
 * passed where the annotation is applied.
 */
package com.ixletia.citylink.model.local;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StoreCategoryRootCodeEnum {
      @StringDef({
        CATEGORY,
        FLOOR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StoreCategoryRootCodeEnumDef{

    }

    public static final String CATEGORY = "category";
    public static final String FLOOR = "floor";
}
