package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One inbox page, with the offset of the page after it (equal to or below the asked offset when
 * there is no further page).
 */
public class PublicMessageInboxResponse extends BaseResponse<List<MessageInboxBean>> {

    private int next;

    /**
     * Never null.
     */
    @Override
    public List<MessageInboxBean> getData() {
        return super.getData() == null ? new ArrayList<>() : super.getData();
    }

    public int getNext() {
        return next;
    }
}
