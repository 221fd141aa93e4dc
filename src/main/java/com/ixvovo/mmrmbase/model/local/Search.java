/*
 * Root of Search.json.txt, with one field per screen, each holding that screen's drawer items
 * through SearchPage. Every field starts as its own new page, so each getter returns a page even
 * when the file leaves that screen out. Each screen has its own class, so each getter returns its
 * own type while the item list stays the one in SearchPage.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * Search.json.txt: the search drawer settings of each screen; a screen missing from the file gets
 * no items.
 */
public class Search {

    /**
     * Each screen gets a separate new object, so no two getters share an items list.
     */
    private SearchCouponActivity coupon_activity = new SearchCouponActivity();
    private SearchCouponAvailableStore coupon_available_store = new SearchCouponAvailableStore();
    private SearchEdm edm = new SearchEdm();
    private SearchNews news = new SearchNews();
    private SearchPoint point = new SearchPoint();
    private SearchPointActivity point_activity = new SearchPointActivity();
    private SearchPrivilegeAvailableStore privilege_available_store = new SearchPrivilegeAvailableStore();
    private SearchShopStore shop_store = new SearchShopStore();
    private SearchStore store = new SearchStore();
    private SearchTransaction transaction = new SearchTransaction();
    private SearchVoucherActivity voucher_activity = new SearchVoucherActivity();
    private SearchVoucherAvailableStore voucher_available_store = new SearchVoucherAvailableStore();

    /**
     * The getters return the stored page itself, so a change to its items list shows for every
     * later caller of this Search.
     */
    public SearchCouponActivity getCoupon_activity() {
        return coupon_activity;
    }

    public SearchCouponAvailableStore getCoupon_available_store() {
        return coupon_available_store;
    }

    public SearchEdm getEdm() {
        return edm;
    }

    public SearchNews getNews() {
        return news;
    }

    public SearchPoint getPoint() {
        return point;
    }

    public SearchPointActivity getPoint_activity() {
        return point_activity;
    }

    public SearchPrivilegeAvailableStore getPrivilege_available_store() {
        return privilege_available_store;
    }

    public SearchShopStore getShop_store() {
        return shop_store;
    }

    public SearchStore getStore() {
        return store;
    }

    public SearchTransaction getTransaction() {
        return transaction;
    }

    public SearchVoucherActivity getVoucher_activity() {
        return voucher_activity;
    }

    public SearchVoucherAvailableStore getVoucher_available_store() {
        return voucher_available_store;
    }
}
