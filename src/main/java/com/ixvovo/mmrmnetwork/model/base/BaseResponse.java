package com.ixvovo.mmrmnetwork.model.base;

import java.util.Collection;
import java.util.Map;

/**
 * The platform API's answer: result code rc ("1" is success), message rm and the payload data.
 */
public class BaseResponse<T> {

    private String rc;
    private String rm;
    private T data;

    public String getRc() {
        return rc == null ? "" : rc;
    }

    public String getRm() {
        return rm == null ? "" : rm;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "1".equals(rc);
    }

    /**
     * True when there is no payload, or it is an empty list or map.
     */
    public boolean isEmpty() {
        if (data == null) {
            return true;
        }
        if (data instanceof Collection) {
            return ((Collection<?>) data).isEmpty();
        }
        if (data instanceof Map) {
            return ((Map<?, ?>) data).isEmpty();
        }
        return false;
    }
}
