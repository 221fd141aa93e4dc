package com.ixvovo.mmrmstoreapi.model.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * A store category of a brand. Categories form trees: a root has a code ("floor", "category") and
 * parent 0; each child names its parent's id. Each category lists the stores in it.
 */
public class StoreCategoryBean {

    private int id;
    private int parent_category_id;
    private String code;
    private String title;
    private List<Integer> store_ids;

    public int getId() {
        return id;
    }

    public int getParent_category_id() {
        return parent_category_id;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Never null.
     */
    public List<Integer> getStore_ids() {
        return store_ids == null ? new ArrayList<>() : store_ids;
    }
}
