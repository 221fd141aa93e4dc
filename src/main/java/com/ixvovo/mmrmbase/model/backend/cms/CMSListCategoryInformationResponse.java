/*
 * Types a BaseResponse whose data is a list of category beans, and replaces a null data list with
 * an empty one.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CMSListCategoryInformationResponse extends BaseResponse<List<CMSListCategoryInformationBean>> {

    /**
     * Never null.
     */
    @Override
    public List<CMSListCategoryInformationBean> getData() {
        // The fresh empty list is not stored back, so each call with null data returns a new list.
        return super.getData() == null ? new ArrayList<>() : super.getData();
    }
}
