/*
 * Request body for a coupon search. It covers an online-to-offline datetime window, optional
 * category ids, a content flag, a keyword and a paging offset.
 */
package com.ixletia.citylink.model.backend;

import java.util.ArrayList;

public class CouponSearchBody {

    private String online_datetime;
    private String offline_datetime;
    private ArrayList<Integer> category_ids;
    private boolean full_content;
    private String keyword;
    private int offset;

    /**
     * Short form: full_content is forced to false and keyword stays null.
     */
    public CouponSearchBody(String onlineDatetime, String offlineDatetime, int offset, ArrayList<Integer> categoryIds) {
        online_datetime = onlineDatetime;
        offline_datetime = offlineDatetime;
        category_ids = categoryIds;
        full_content = false;
        this.offset = offset;
    }

    /**
     * Full form lets the caller set full_content and a keyword; every argument is stored
     * unchanged.
     */
    public CouponSearchBody(String onlineDatetime, String offlineDatetime, boolean fullContent, ArrayList<Integer> categoryIds, String keyword, int offset) {
        online_datetime = onlineDatetime;
        offline_datetime = offlineDatetime;
        category_ids = categoryIds;
        full_content = fullContent;
        this.keyword = keyword;
        this.offset = offset;
    }
}
