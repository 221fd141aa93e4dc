package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/**
 * The temporary token of the password reset.
 */
public class ForgetPasswordResponse extends BaseResponse<String> {
}
