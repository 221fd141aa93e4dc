/*
 * Overrides two Android-side settings of the base config: setDisableMemberVoid returns true and
 * setFixedFontScale returns false.
 */
package com.ixletia.citylink.config;

import com.ixvovo.mmrmbase.config.BaseAndroidLocalConfig;

public class AndroidLocalConfig extends BaseAndroidLocalConfig {
    @Override
    public boolean setDisableMemberVoid() {
        return true;
    }

    @Override
    public boolean setFixedFontScale() {
        return false;
    }
}
