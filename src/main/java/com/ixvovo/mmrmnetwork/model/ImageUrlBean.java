package com.ixvovo.mmrmnetwork.model;

/**
 * An image on the server, by its URL.
 */
public class ImageUrlBean {

    private String url;

    public ImageUrlBean() {
    }

    public ImageUrlBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
