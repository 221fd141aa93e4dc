/*
 * Supplies fixed app settings to the base local config by overriding its setters, each of which
 * returns a constant. Overrides declared to return String, Integer, List or Calendar may give
 * null, and many here do. The boolean and int overrides cannot return null, so they give false or
 * 0 instead. No state is kept, so each call rebuilds its value.
 */
package com.ixletia.citylink.config;

import com.ixvovo.mmrmbase.config.BaseLocalConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LocalConfig extends BaseLocalConfig {
    @Override
    public List<String> setCheckReadTermsTypes() {
        // Double-brace initialization builds an anonymous ArrayList subclass holding the single
        // entry "register". A fresh list is made on each call, so a caller that changes it does
        // not change what the next call returns.
        return new ArrayList<String>() {{
            add("register");
        }};
    }

    @Override
    public Calendar setBirthdayDefaultDate() {
        // The birthday default, max and min all return null, so this class supplies no default
        // date and no bounds for the birthday.
        return null;
    }

    @Override
    public Calendar setBirthdayMaxDate() {
        return null;
    }

    @Override
    public Calendar setBirthdayMinDate() {
        return null;
    }

    @Override
    public String setHomeNavigationBarType() {
        return "transparent";
    }

    @Override
    public String setHomeStatusBarStyle() {
        return null;
    }

    @Override
    public Integer setHomeStyle() {
        // The home style is chosen by number, and 2 is picked here.
        return 2;
    }

    @Override
    public String setHomeADStyle() {
        return "Standard";
    }

    @Override
    public Integer setHomeMainButtonsNumberPerRow() {
        // Returns 0 rather than null, so a caller that unboxes this Integer gets a number instead
        // of a NullPointerException.
        return 0;
    }

    @Override
    public String setHomeAdPageControlStyle() {
        return "default";
    }

    @Override
    public String setStoreListDefaultViewMode() {
        return null;
    }

    @Override
    public String setStoreListImageType() {
        return null;
    }

    @Override
    public Integer setWalkthroughVersion() {
        return null;
    }

    @Override
    public String setMemberForgetPasswordStyle() {
        return null;
    }

    @Override
    public String setMemberDefaultSecurityQuestion() {
        return null;
    }

    @Override
    public String setNewsListDefaultViewMode() {
        return "list";
    }

    @Override
    public String setEDMStyle() {
        return "Picture";
    }

    @Override
    public String setNewsStyle() {
        return "Standard";
    }

    @Override
    public String setModalADStyle() {
        return null;
    }

    @Override
    public Integer setMemberVerifyResendSeconds() {
        // The method name gives the unit as seconds, so 120 means two minutes.
        return 120;
    }

    @Override
    public boolean setAuthRelatedFormValidationDisabledForOldData() {
        return false;
    }

    @Override
    public String setMyCouponCardDefaultBarcodeType() {
        return null;
    }

    @Override
    public String setMenuListDefaultViewMode() {
        return null;
    }

    @Override
    public String setMenuListStyle() {
        return null;
    }

    /**
     * Declared as primitive int, so it cannot be null, and 0 is passed on.
     */
    @Override
    public int setPaymentPasswordRetryTimes() {
        return 0;
    }

    @Override
    public boolean setMemberHomeHeaderLevelHidden() {
        return false;
    }

    @Override
    public String setMissionProgressType() {
        return null;
    }

    @Override
    public Integer setMemberPortalThirdPartyLoginSectionStyle() {
        // The portal and login screens get different third-party login section styles, 1 here and
        // 2 below, so changing one does not change the other.
        return 1;
    }

    @Override
    public Integer setMemberLoginThirdPartyLoginSectionStyle() {
        return 2;
    }

    @Override
    public boolean setBrandSlideMenuInfiniteScrollDisable() {
        return false;
    }

    @Override
    public boolean setMyRewardRefundFeatureHidden() {
        // Only this flag and setHomeAdBrandImageHidden return true; every other boolean in this
        // class returns false.
        return true;
    }

    @Override
    public boolean setMyCouponTransferHidden() {
        return false;
    }

    @Override
    public boolean setHomeAdBrandImageHidden() {
        return true;
    }

    @Override
    public boolean setHomeAdCaptionHidden() {
        return false;
    }

    @Override
    public Integer setBrandHomeLinkStyle() {
        return null;
    }

    @Override
    public boolean setSingleBrand() {
        return false;
    }

    @Override
    public String setMemberCardDefaultBarcodeType() {
        // Returns the literal "QR code", with its space and case kept. It is the only barcode type
        // set here, since the coupon card barcode type returns null.
        return "QR code";
    }

    @Override
    public boolean setMemberCardShakeMotionDisabled() {
        return false;
    }

    @Override
    public boolean setPointViewImageHidden() {
        return false;
    }

    @Override
    public boolean setPointActivityPointViewImageHidden() {
        return false;
    }

    @Override
    public String setCouponActivityListDefaultViewMode() {
        return null;
    }

    @Override
    public boolean setCouponActivityListPointMarqueeClickDisable() {
        return false;
    }

    @Override
    public boolean setStoreBrandImageHidden() {
        return false;
    }

    @Override
    public String setSubscriptionPrivilegeAvailableStoreListDefaultViewMode() {
        return null;
    }

    @Override
    public String setVoucherAvailableStoreListDefaultViewMode() {
        return null;
    }

    @Override
    public String setCouponAvailableStoreListDefaultViewMode() {
        return null;
    }

    /**
     * Both countdown limits are primitive int and return 0, as does setFeatureImageShadowSettings
     * below.
     */
    @Override
    public int setCouponActivityCountdownLimit() {
        return 0;
    }

    @Override
    public int setPointActivityCountdownLimit() {
        return 0;
    }

    @Override
    public String setMyPointDetailBottomBarStyle() {
        return null;
    }

    @Override
    public String setPointActivityListDefaultViewMode() {
        return null;
    }

    @Override
    public String setFAQStyle() {
        return null;
    }

    @Override
    public int setFeatureImageShadowSettings() {
        return 0;
    }

    @Override
    public boolean setNewsListCategoryBarHidden() {
        return false;
    }

    /**
     * All of the brand home section flags from here on return false, so none of those sections is
     * marked hidden by this config.
     */
    @Override
    public boolean setBrandHomeNewsHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomeBrandContentHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomeNearestStoreHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomeContactHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomePointActivityHidden() {
        return false;
    }

    @Override
    public boolean setBrandHomeCouponActivityHidden() {
        return false;
    }

    @Override
    public String setBrandHomeSummaryContentMode() {
        return null;
    }

    @Override
    public boolean setParallaxImageDetailStatusBarPaddingEnabled() {
        return false;
    }

    @Override
    public String setStoreDetailStyle() {
        return null;
    }
}
