/*
 * Brand information answer that never hands out a null list.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The information of the brands asked for.
 */
public class BrandInformationResponse extends BaseResponse<List<BrandInformationBean>> {

    /**
     * A missing payload gives a new empty list on each call, so items added to it are not kept.
     */
    @Override
    public List<BrandInformationBean> getData() {
        return super.getData() == null ? new ArrayList<>() : super.getData();
    }
}
