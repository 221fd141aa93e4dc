package com.ixvovo.mmrmnetwork.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The links that a tap on a CMS item or message opens: one link opens directly, several are
 * offered for choice.
 */
public class LinkBlockBean {

    private String title;
    private List<LinkBean> links;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Never null.
     */
    public List<LinkBean> getLinks() {
        if (links == null) {
            links = new ArrayList<>();
        }
        return links;
    }

    public void setLinks(List<LinkBean> links) {
        this.links = links;
    }
}
