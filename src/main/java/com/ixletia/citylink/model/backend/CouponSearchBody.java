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
     * Short form: full_content is false and keyword stays null.
     */
    public CouponSearchBody(String onlinePdt, String offlineDt, int off, ArrayList<Integer> catIds) {
        online_datetime = onlinePdt;
        offline_datetime = offlineDt;
        category_ids = catIds;
        full_content = false;
        offset = off;
    }

    /**
     * Full form. The parameter order differs from the short constructor, with offset last instead
     * of third.
     */
    public CouponSearchBody(String onlinePdt, String offlineDt, boolean fullTxt, ArrayList<Integer> catIds, String keyWord, int off) {
        online_datetime = onlinePdt;
        offline_datetime = offlineDt;
        category_ids = catIds;
        full_content = fullTxt;
        keyword = keyWord;
        offset = off;
    }
}
