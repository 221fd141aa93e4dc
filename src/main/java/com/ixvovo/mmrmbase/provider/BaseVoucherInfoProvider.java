package com.ixvovo.mmrmbase.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The voucher module's cached voucher information, found by the route in
 * ResourceKeys.ROUTE_VOUCHER_PROVIDER.
 */
public interface BaseVoucherInfoProvider extends IProvider {

    void clearVoucherInfoCache();
}
