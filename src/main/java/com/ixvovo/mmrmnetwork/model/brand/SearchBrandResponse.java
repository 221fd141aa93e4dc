/*
 * Brand search answer whose id list is never null.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the brands found.
 */
public class SearchBrandResponse extends BaseResponse<List<Integer>> {

    /**
     * Without a payload, each call makes a new empty list.
     */
    @Override
    public List<Integer> getData() {
        return super.getData() == null ? new ArrayList<>() : super.getData();
    }
}
