package com.ixvovo.mmrmnetwork.network;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/**
 * Decides what a platform answer's result code means: it returns for a success and throws the
 * exception that the request's observer is to get otherwise (ApiException to report the code and
 * message, IgnoreException when it has dealt with the code itself).
 */
public interface ResponseCodeHandler {

    void handleResponseCode(BaseResponse<?> response) throws Exception;
}
