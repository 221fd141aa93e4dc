package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/**
 * The verified member's access token.
 */
public class RegisterVerifyResponse extends BaseResponse<String> {
}
