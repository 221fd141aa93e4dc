/*
 * Exposes the base module's string resource ids as named constants. Each value is an id only; the
 * route, class name or setting it names comes from the string resources and is read at runtime
 * through getString. Keeping the ids in one class lets another module supply its own values for
 * the same resource names, while the code reads them through these names. The field names mostly
 * repeat the resource names, with BASE_URL as the exception.
 */
package com.ixvovo.mmrmbase;

/**
 * String resource ids of the base module's keys: routes, class names loaded by reflection and
 * app settings. Each field is public, because BaseModuleResourceChecker reads them by reflection.
 */
public final class ResourceKeys {

    /**
     * The field name differs from its resource: BASE_URL points at R.string.api_url.
     */
    public static final int BASE_URL = R.string.api_url;
    public static final int ANDROID_CONFIG_SOURCE = R.string.ANDROID_CONFIG_SOURCE;
    public static final int LOCAL_CONFIG_SOURCE = R.string.LOCAL_CONFIG_SOURCE;
    /**
     * The *_CLASS ids name classes that are loaded by reflection, so the string value must match a
     * class name that exists in the app.
     */
    public static final int CMS_ID_DIRECT_HANDLER_CLASS = R.string.CMS_ID_DIRECT_HANDLER_CLASS;
    public static final int MISSION_HANDLER_CLASS = R.string.MISSION_HANDLER_CLASS;
    /**
     * MY_POINT_ROUTE and MY_POINT_DETAIL_ROUTE are separate resources from the camel-case
     * myPointDetailRoute below; each id resolves on its own.
     */
    public static final int MY_POINT_DETAIL_ROUTE = R.string.MY_POINT_DETAIL_ROUTE;
    public static final int MY_POINT_ROUTE = R.string.MY_POINT_ROUTE;
    public static final int NOTIFICATION_ASK_MESSAGE = R.string.NOTIFICATION_ASK_MESSAGE;
    public static final int POINT_REFLECT_HELPER_CLASS = R.string.POINT_REFLECT_HELPER_CLASS;
    public static final int PROGRESS_DIALOG_REFLECT_CLASS = R.string.PROGRESS_DIALOG_REFLECT_CLASS;
    public static final int MEMBER_REFLECT_CLASS = R.string.MEMBER_REFLECT_CLASS;
    public static final int FORM_ITEM_EDIT_HANDLER_CLASS = R.string.FORM_ITEM_EDIT_HANDLER_CLASS;
    public static final int CUSTOM_FORM_ITEM_ID_HANDLER_CLASS = R.string.CUSTOM_FORM_ITEM_ID_HANDLER_CLASS;
    public static final int FLOATING_BUTTON_REFLECT_CLASS = R.string.FLOATING_BUTTON_REFLECT_CLASS;
    public static final int LOGIN_CHECKER_REFLECT_CLASS = R.string.LOGIN_CHECKER_REFLECT_CLASS;
    public static final int PUSH_MODULE_REFLECT_CLASS = R.string.PUSH_MODULE_REFLECT_CLASS;
    public static final int REGULAR_REFLECT_CLASS = R.string.REGULAR_REFLECT_CLASS;
    public static final int ROUTE_VOUCHER_PROVIDER = R.string.ROUTE_VOUCHER_PROVIDER;
    /**
     * Eighteen numbered slots, appCreateObserver1 through appCreateObserver18, each a separate
     * string resource read on its own.
     */
    public static final int appCreateObserver1 = R.string.appCreateObserver1;
    public static final int appCreateObserver2 = R.string.appCreateObserver2;
    public static final int appCreateObserver3 = R.string.appCreateObserver3;
    public static final int appCreateObserver4 = R.string.appCreateObserver4;
    public static final int appCreateObserver5 = R.string.appCreateObserver5;
    public static final int appCreateObserver6 = R.string.appCreateObserver6;
    public static final int appCreateObserver7 = R.string.appCreateObserver7;
    public static final int appCreateObserver8 = R.string.appCreateObserver8;
    public static final int appCreateObserver9 = R.string.appCreateObserver9;
    public static final int appCreateObserver10 = R.string.appCreateObserver10;
    public static final int appCreateObserver11 = R.string.appCreateObserver11;
    public static final int appCreateObserver12 = R.string.appCreateObserver12;
    public static final int appCreateObserver13 = R.string.appCreateObserver13;
    public static final int appCreateObserver14 = R.string.appCreateObserver14;
    public static final int appCreateObserver15 = R.string.appCreateObserver15;
    public static final int appCreateObserver16 = R.string.appCreateObserver16;
    public static final int appCreateObserver17 = R.string.appCreateObserver17;
    public static final int appCreateObserver18 = R.string.appCreateObserver18;
    /**
     * appHost and appScheme are two separate resources read independently of each other.
     */
    public static final int appHost = R.string.appHost;
    public static final int appScheme = R.string.appScheme;
    /**
     * The *Route ids hold route strings, the kind passed to ARouter build or to
     * LoginChecker.loginCheck.
     */
    public static final int couponActivityDetailRoute = R.string.couponActivityDetailRoute;
    public static final int couponActivityRoute = R.string.couponActivityRoute;
    public static final int edmRoute = R.string.edmRoute;
    public static final int homeRoute = R.string.homeRoute;
    public static final int interceptRoute = R.string.interceptRoute;
    public static final int levelUpRoute = R.string.levelUpRoute;
    public static final int memberHomeRoute = R.string.memberHomeRoute;
    public static final int messageInboxKey = R.string.messageInboxKey;
    public static final int myCouponKey = R.string.myCouponKey;
    public static final int myPointDetailRoute = R.string.myPointDetailRoute;
    public static final int myRewardKey = R.string.myRewardKey;
    public static final int myShopOrderDetailRoute = R.string.myShopOrderDetailRoute;
    public static final int myShopOrderRoute = R.string.myShopOrderRoute;
    public static final int newsRoute = R.string.newsRoute;
    public static final int pointActivityDetailRoute = R.string.pointActivityDetailRoute;
    public static final int pointActivityRoute = R.string.pointActivityRoute;
    public static final int shopRoute = R.string.shopRoute;
    /**
     * subscriptionHelperClass and walletHelperClass, like the *_CLASS ids above, hold class names
     * as strings.
     */
    public static final int subscriptionHelperClass = R.string.subscriptionHelperClass;
    public static final int walletCardListPagePath = R.string.walletCardListPagePath;
    public static final int walletHelperClass = R.string.walletHelperClass;
    public static final int walletManageCardPagePath = R.string.walletManageCardPagePath;

    /**
     * Private constructor: only static ids, never instantiated.
     */
    private ResourceKeys() {
    }
}
