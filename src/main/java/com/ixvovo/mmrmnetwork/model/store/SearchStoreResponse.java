/*
 * Store search answer that never hands out a null list.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores found by a store search.
 */
public class SearchStoreResponse extends BaseResponse<List<StoreInformationBean>> {

    /**
     * Without a payload, each call makes a new empty list, so items added to it are not kept.
     */
    @Override
    public List<StoreInformationBean> getData() {
        return super.getData() == null ? new ArrayList<>() : super.getData();
    }
}
