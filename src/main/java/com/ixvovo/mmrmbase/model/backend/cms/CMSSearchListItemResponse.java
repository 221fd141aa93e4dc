/*
 * Response listing CMS items, with getData changed so callers can loop without a null check.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CMSSearchListItemResponse extends BaseResponse<List<CMSSearchListItemBean>> {

    /**
     * Never null.
     */
    @Override
    public List<CMSSearchListItemBean> getData() {
        // A null payload gives a new empty list on every call, so items added to it are lost.
        return super.getData() == null ? new ArrayList<>() : super.getData();
    }
}
