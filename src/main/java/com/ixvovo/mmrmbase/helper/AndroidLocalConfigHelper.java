/*
 * Loads a BaseAndroidLocalConfig subclass by its fully qualified class name and answers two flags
 * from it. Both flags fall back to false when no config could be created.
 */
package com.ixvovo.mmrmbase.helper;

import com.ixvovo.mmrmbase.config.BaseAndroidLocalConfig;

import timber.log.Timber;

public class AndroidLocalConfigHelper {

    private BaseAndroidLocalConfig baseAndroidLocalConfig;

    /**
     * The class needs a public no-argument constructor. A missing class, failed instantiation or
     * wrong type is only logged, and the config stays null.
     */
    public AndroidLocalConfigHelper(String baseAndroidLocalConfigFullName){
        try {
            Class localConfigClass = Class.forName(baseAndroidLocalConfigFullName);
            baseAndroidLocalConfig = (BaseAndroidLocalConfig) localConfigClass.newInstance();
        }catch (Exception e){
            Timber.d(e);
        }
    }

    public boolean isDisableMemberVoid() {
        if (baseAndroidLocalConfig != null) {
            return baseAndroidLocalConfig.isDisableMemberVoid();
        }
        return false;
    }

    public boolean isFixedFontScale(){
        if(baseAndroidLocalConfig != null){
            return baseAndroidLocalConfig.isFixedFontScale();
        }
        return false;
    }
}
