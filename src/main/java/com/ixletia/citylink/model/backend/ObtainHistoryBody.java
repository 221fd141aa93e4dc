/*
 * Request body with a user id and an offset copied unchanged from the page argument.
 */
package com.ixletia.citylink.model.backend;

public class ObtainHistoryBody {

    private String user_id;
    private int offset;

    public ObtainHistoryBody(String userId, int page) {
        user_id = userId;
        offset = page;
    }
}
