/*
 * Holds one overridable method per app setting, each returning its unset value: null for object
 * types, false for boolean and 0 for int. A subclass overrides only the ones it sets. Nothing here
 * is stored, so every call runs the override again.
 */
package com.ixvovo.mmrmbase.config;

import java.util.Calendar;
import java.util.List;

/**
 * The app's local settings. An app overrides the setters it gives a value for; null (or false, 0)
 * leaves the setting at the default that LocalConfigHelper applies.
 */
public abstract class BaseLocalConfig {

    /**
     * Null rather than an empty list marks this as unset; a subclass returns the term types to
     * check.
     */
    public List<String> setCheckReadTermsTypes() {
        return null;
    }

    /**
     * The default, latest and earliest birthday dates are independent: an override may set any of
     * the three alone.
     */
    public Calendar setBirthdayDefaultDate() {
        return null;
    }

    public Calendar setBirthdayMaxDate() {
        return null;
    }

    public Calendar setBirthdayMinDate() {
        return null;
    }

    public String setHomeNavigationBarType() {
        return null;
    }

    public String setHomeStatusBarStyle() {
        return null;
    }

    /**
     * Integer instead of int, so null can mean unset while 0 stays a value an app can choose.
     */
    public Integer setHomeStyle() {
        return null;
    }

    public String setHomeADStyle() {
        return null;
    }

    public Integer setHomeMainButtonsNumberPerRow() {
        return null;
    }

    public String setHomeAdPageControlStyle() {
        return null;
    }

    public String setStoreListDefaultViewMode() {
        return null;
    }

    public String setStoreListImageType() {
        return null;
    }

    /**
     * Also an Integer, so a walkthrough version of 0 can be told apart from no setting.
     */
    public Integer setWalkthroughVersion() {
        return null;
    }

    public String setMemberForgetPasswordStyle() {
        return null;
    }

    public String setMemberDefaultSecurityQuestion() {
        return null;
    }

    public String setNewsListDefaultViewMode() {
        return null;
    }

    public String setEDMStyle() {
        return null;
    }

    public String setNewsStyle() {
        return null;
    }

    public String setModalADStyle() {
        return null;
    }

    public Integer setMemberVerifyResendSeconds() {
        return null;
    }

    /**
     * A boolean can't be null, so false is both the unset value and a real setting; overriding
     * these only makes sense to return true.
     */
    public boolean setAuthRelatedFormValidationDisabledForOldData() {
        return false;
    }

    public String setMyCouponCardDefaultBarcodeType() {
        return null;
    }

    public String setMenuListDefaultViewMode() {
        return null;
    }

    public String setMenuListStyle() {
        return null;
    }

    /**
     * A plain int, so 0 is the unset value and an app can't set 0 apart from the default; the same
     * holds for the other int settings.
     */
    public int setPaymentPasswordRetryTimes() {
        return 0;
    }

    public boolean setMemberHomeHeaderLevelHidden() {
        return false;
    }

    public String setMissionProgressType() {
        return null;
    }

    public Integer setMemberPortalThirdPartyLoginSectionStyle() {
        return null;
    }

    public Integer setMemberLoginThirdPartyLoginSectionStyle() {
        return null;
    }

    public boolean setBrandSlideMenuInfiniteScrollDisable() {
        return false;
    }

    public boolean setMyRewardRefundFeatureHidden() {
        return false;
    }

    public boolean setMyCouponTransferHidden() {
        return false;
    }

    public boolean setHomeAdBrandImageHidden() {
        return false;
    }

    public boolean setHomeAdCaptionHidden() {
        return false;
    }

    public Integer setBrandHomeLinkStyle() {
        return null;
    }

    public boolean setSingleBrand() {
        return false;
    }

    public String setMemberCardDefaultBarcodeType() {
        return null;
    }

    public boolean setMemberCardShakeMotionDisabled() {
        return false;
    }

    public boolean setPointViewImageHidden() {
        return false;
    }

    public boolean setPointActivityPointViewImageHidden() {
        return false;
    }

    public String setCouponActivityListDefaultViewMode() {
        return null;
    }

    public boolean setCouponActivityListPointMarqueeClickDisable() {
        return false;
    }

    public boolean setStoreBrandImageHidden() {
        return false;
    }

    public String setSubscriptionPrivilegeAvailableStoreListDefaultViewMode() {
        return null;
    }

    public String setVoucherAvailableStoreListDefaultViewMode() {
        return null;
    }

    public String setCouponAvailableStoreListDefaultViewMode() {
        return null;
    }

    /**
     * Like the retry count, 0 here and in the point countdown limit below reads as unset.
     */
    public int setCouponActivityCountdownLimit() {
        return 0;
    }

    public int setPointActivityCountdownLimit() {
        return 0;
    }

    public String setMyPointDetailBottomBarStyle() {
        return null;
    }

    public String setPointActivityListDefaultViewMode() {
        return null;
    }

    public String setFAQStyle() {
        return null;
    }

    /**
     * Returns int like the countdown limits, so a shadow setting of 0 and no setting look the same
     * to a reader.
     */
    public int setFeatureImageShadowSettings() {
        return 0;
    }

    public boolean setNewsListCategoryBarHidden() {
        return false;
    }

    public boolean setBrandHomeNewsHidden() {
        return false;
    }

    public boolean setBrandHomeBrandContentHidden() {
        return false;
    }

    public boolean setBrandHomeNearestStoreHidden() {
        return false;
    }

    public boolean setBrandHomeContactHidden() {
        return false;
    }

    public boolean setBrandHomePointActivityHidden() {
        return false;
    }

    public boolean setBrandHomeCouponActivityHidden() {
        return false;
    }

    public String setBrandHomeSummaryContentMode() {
        return null;
    }

    public boolean setParallaxImageDetailStatusBarPaddingEnabled() {
        return false;
    }

    public String setStoreDetailStyle() {
        return null;
    }
}
