package com.ixvovo.mmrmbase.config;

/**
 * Android-only local settings; an app overrides the setters it gives a value for.
 */
public abstract class BaseAndroidLocalConfig {

    public boolean setDisableMemberVoid() {
        return false;
    }

    public boolean setFixedFontScale() {
        return false;
    }

    public boolean isDisableMemberVoid() {
        return setDisableMemberVoid();
    }

    public boolean isFixedFontScale() {
        return setFixedFontScale();
    }
}
