package com.ixvovo.mmrmbase.model.local;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How a list shows its rows: as list rows (103) or as image rows (104).
 */
public class ViewModeEnum {

    public static final int LIST = 103;
    public static final int IMAGE = 104;

    @IntDef({LIST, IMAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewTypeDef {
    }
}
