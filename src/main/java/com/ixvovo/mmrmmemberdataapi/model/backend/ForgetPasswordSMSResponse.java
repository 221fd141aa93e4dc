package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/**
 * The temporary token that the password reset continues with.
 */
public class ForgetPasswordSMSResponse extends BaseResponse<String> {

    @Override
    public String getData() {
        return super.getData() == null ? "" : super.getData();
    }
}
