package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class CMSBookResponse extends BaseResponse<BookBean> {

    /**
     * Never null: an answer without a book gives an empty one.
     */
    @Override
    public BookBean getData() {
        return super.getData() == null ? new BookBean() : super.getData();
    }
}
