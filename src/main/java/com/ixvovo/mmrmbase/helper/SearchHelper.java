/*
 * Holds one Search model read at construction and exposes each of its sections through a getter.
 * Each getter returns the matching Search field unchanged; nothing is copied or validated here.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import util.IntentHelper;

import com.ixvovo.mmrmbase.model.local.Search;
import com.ixvovo.mmrmbase.model.local.SearchCouponActivity;
import com.ixvovo.mmrmbase.model.local.SearchCouponAvailableStore;
import com.ixvovo.mmrmbase.model.local.SearchEdm;
import com.ixvovo.mmrmbase.model.local.SearchNews;
import com.ixvovo.mmrmbase.model.local.SearchPoint;
import com.ixvovo.mmrmbase.model.local.SearchPointActivity;
import com.ixvovo.mmrmbase.model.local.SearchPrivilegeAvailableStore;
import com.ixvovo.mmrmbase.model.local.SearchShopStore;
import com.ixvovo.mmrmbase.model.local.SearchStore;
import com.ixvovo.mmrmbase.model.local.SearchTransaction;
import com.ixvovo.mmrmbase.model.local.SearchVoucherActivity;
import com.ixvovo.mmrmbase.model.local.SearchVoucherAvailableStore;

public class SearchHelper {
    /**
     * Assigned only in the constructor and not null once construction finishes.
     */
    private Search mSearch;

    /**
     * Loads the model with IntentHelper.fromJson using the given file name. When that yields null,
     * an empty Search takes its place, so the getters never dereference a null model. What each
     * section getter returns still depends on that Search instance.
     */
    public SearchHelper(Context context, String fileName) {
        mSearch = IntentHelper.fromJson(context, fileName, Search.class);
        if (mSearch == null) {
            mSearch = new Search();
        }
    }

    public SearchCouponActivity getCouponActivity() {
        return mSearch.getCoupon_activity();
    }

    public SearchCouponAvailableStore getCouponAvailableStore() {
        return mSearch.getCoupon_available_store();
    }

    public SearchEdm getEdm() {
        return mSearch.getEdm();
    }

    public SearchNews getNews() {
        return mSearch.getNews();
    }

    public SearchPoint getPoint() {
        return mSearch.getPoint();
    }

    public SearchPointActivity getPointActivity() {
        return mSearch.getPoint_activity();
    }

    public SearchPrivilegeAvailableStore getPrivilegeAvailableStore() {
        return mSearch.getPrivilege_available_store();
    }

    public SearchShopStore getShopStore() {
        return mSearch.getShop_store();
    }

    public SearchStore getStore() {
        return mSearch.getStore();
    }

    public SearchTransaction getTransaction() {
        return mSearch.getTransaction();
    }

    public SearchVoucherActivity getVoucherActivity() {
        return mSearch.getVoucher_activity();
    }

    public SearchVoucherAvailableStore getVoucherAvailableStore() {
        return mSearch.getVoucher_available_store();
    }
}
