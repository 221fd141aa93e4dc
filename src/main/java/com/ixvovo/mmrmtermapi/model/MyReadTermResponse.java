package com.ixvovo.mmrmtermapi.model;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MyReadTermResponse extends BaseResponse<List<TermInformationBean>> {

    /**
     * Never null.
     */
    @Override
    public List<TermInformationBean> getData() {
        return super.getData() == null ? new ArrayList<>() : super.getData();
    }
}
