/*
 * String constants for mission task types, tied together by a StringDef so lint can flag other
 * strings.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The task types a mission search takes.
 */
public class TaskInformationTaskTypeEnum {

    public static final String GENERAL = "general";
    public static final String THIRD_PARTY = "third_party";

    /**
     * With SOURCE retention the check exists only at compile time and leaves nothing at run time.
     */
    @StringDef({GENERAL, THIRD_PARTY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskInformationTaskTypeDef {
    }
}
