package com.ixvovo.mmrmstoreapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryResponse extends BaseResponse<List<StoreCategoryBean>> {

    /**
     * Never null.
     */
    @Override
    public List<StoreCategoryBean> getData() {
        return super.getData() == null ? new ArrayList<>() : super.getData();
    }
}
