package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class CMSBookPageResponse extends BaseResponse<PageBean> {

    /**
     * Never null: an answer without a page gives an empty one.
     */
    @Override
    public PageBean getData() {
        return super.getData() == null ? new PageBean() : super.getData();
    }
}
