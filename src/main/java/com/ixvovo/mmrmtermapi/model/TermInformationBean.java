package com.ixvovo.mmrmtermapi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The terms of one type (e.g. "register", "member_void", "member_benefits").
 */
public class TermInformationBean {

    private String type;
    private List<TermBean> terms;

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Never null.
     */
    public List<TermBean> getTerms() {
        return terms == null ? new ArrayList<>() : terms;
    }
}
