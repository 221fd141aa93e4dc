/*
 * Loads a BaseLocalConfig subclass by its fully qualified class name when the helper is
 * constructed, and falls back to an anonymous BaseLocalConfig if loading, casting or instantiating
 * fails. Each getter then forwards to the matching set* method of that instance. Two getters add
 * defaults of their own: the read-terms types become an empty list, and the resend seconds become
 * 60, when the config returns null. The other getters pass the config's value through unchanged,
 * so a null from the config reaches the caller.
 */
package com.ixvovo.mmrmbase.helper;

import com.ixvovo.mmrmbase.config.BaseLocalConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

/**
 * Reads the app's local settings from the BaseLocalConfig subclass named by the config source.
 * A setting the app leaves null, or an app without such a class, gets the default here.
 */
public class LocalConfigHelper {

    /**
     * Assigned only in the constructor and never null afterwards, because the catch assigns a
     * fallback.
     */
    private BaseLocalConfig config;

    public LocalConfigHelper(String localConfigFullName) {
        try {
            // newInstance needs an accessible no-argument constructor. A missing class, a class
            // that is not a BaseLocalConfig (ClassCastException) or a failed instantiation all
            // land in the catch below.
            config = (BaseLocalConfig) Class.forName(localConfigFullName).newInstance();
        } catch (Exception e) {
            Timber.d(e);
            // The empty anonymous subclass gives BaseLocalConfig's own answer for every setting,
            // so no getter ever calls through a null config.
            config = new BaseLocalConfig() {
            };
        }
    }

    public List<String> getCheckReadTermsTypes() {
        List<String> types = config.setCheckReadTermsTypes();
        // A null list becomes a fresh empty list, so callers can iterate without a check; a
        // non-null list is returned as given.
        return types != null ? types : new ArrayList<>();
    }

    public Calendar getBirthdayDefaultDate() {
        return config.setBirthdayDefaultDate();
    }

    public Calendar getBirthdayMaxDate() {
        return config.setBirthdayMaxDate();
    }

    public Calendar getBirthdayMinDate() {
        return config.setBirthdayMinDate();
    }

    public String getEDMStyle() {
        return config.setEDMStyle();
    }

    public String getNewsStyle() {
        return config.setNewsStyle();
    }

    public String getHomeADStyle() {
        return config.setHomeADStyle();
    }

    public String getHomeStatusBarStyle() {
        return config.setHomeStatusBarStyle();
    }

    public String getMemberCardDefaultBarcodeType() {
        return config.setMemberCardDefaultBarcodeType();
    }

    public String getMemberDefaultSecurityQuestion() {
        return config.setMemberDefaultSecurityQuestion();
    }

    public Integer getMemberLoginThirdPartyLoginSectionStyle() {
        return config.setMemberLoginThirdPartyLoginSectionStyle();
    }

    public Integer getMemberPortalThirdPartyLoginSectionStyle() {
        return config.setMemberPortalThirdPartyLoginSectionStyle();
    }

    /**
     * Seconds before a verification code may be sent again; 60 unless the app says otherwise.
     */
    public Integer getMemberVerifyResendSeconds() {
        Integer seconds = config.setMemberVerifyResendSeconds();
        // For example, a config returning null yields 60, and a config returning 30 yields 30.
        return seconds != null ? seconds : 60;
    }

    public String getMyPointDetailBottomBarStyle() {
        return config.setMyPointDetailBottomBarStyle();
    }

    public boolean getNewsListCategoryBarHidden() {
        return config.setNewsListCategoryBarHidden();
    }

    /**
     * The walkthrough version the app requires; null when it shows none.
     */
    public Integer getWalkthroughVersion() {
        // No default is applied here; WalkthroughHelper.finish saves a null version as 0.
        return config.setWalkthroughVersion();
    }

    public boolean isAuthRelatedFormValidationDisabledForOldData() {
        return config.setAuthRelatedFormValidationDisabledForOldData();
    }

    public boolean isMemberCardShakeMotionDisabled() {
        return config.setMemberCardShakeMotionDisabled();
    }

    public boolean isSingleBrand() {
        return config.setSingleBrand();
    }

    public boolean getHomeAdBrandImageHidden() {
        return config.setHomeAdBrandImageHidden();
    }

    public boolean getHomeAdCaptionHidden() {
        return config.setHomeAdCaptionHidden();
    }

    public String getHomeAdPageControlStyle() {
        return config.setHomeAdPageControlStyle();
    }

    public String getHomeNavigationBarType() {
        return config.setHomeNavigationBarType();
    }
}
