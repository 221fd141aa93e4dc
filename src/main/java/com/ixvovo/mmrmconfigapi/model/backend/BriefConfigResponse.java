package com.ixvovo.mmrmconfigapi.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The config values found, as key and value rows; a key without a value is left out.
 */
public class BriefConfigResponse extends BaseResponse<List<KeyValueBean>> {

    /**
     * Never null.
     */
    @Override
    public List<KeyValueBean> getData() {
        return super.getData() == null ? new ArrayList<>() : super.getData();
    }
}
