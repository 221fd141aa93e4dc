/*
 * Plain id-and-title holder that can be built in one call or filled field by field through its
 * setters.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * An id with its title, e.g. a CMS list category.
 */
public class IdTitleBean {

    private Integer id;
    private String title;

    public IdTitleBean() {
    }

    public IdTitleBean(Integer id, String title) {
        this.id = id;
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * A missing title reads as "", while a missing id stays null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
