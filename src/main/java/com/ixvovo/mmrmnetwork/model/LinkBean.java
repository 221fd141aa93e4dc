/*
 * Mutable holder for one link, filled field by field. Its text getters turn a missing value into
 * "", so callers can compare type strings such as "hyperlink" without null checks. The type
 * decides which other fields apply.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * One link of a link block: a hyperlink (type "hyperlink": URL, opened in the app or the browser,
 * optionally behind a password or an alert) or an in-app target (type "cms_book" with
 * link_id, or another type whose link_id names the target).
 */
public class LinkBean {

    private String type;
    private String title;
    private Integer link_id;
    private String hyperlink_url;
    private String hyperlink_open_type;
    /**
     * Boxed, so an absent value stays null; isHyperlink_open_with_password reads null as false.
     */
    private Boolean hyperlink_open_with_password;
    private String hyperlink_alert;
    /**
     * Primitive, so unlike the password flag it starts false and cannot be absent.
     */
    private boolean hyperlink_with_parameters;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null when no target id was given, and unboxing null throws a NullPointerException.
     */
    public Integer getLink_id() {
        return link_id;
    }

    public void setLink_id(Integer link_id) {
        this.link_id = link_id;
    }

    public String getHyperlink_url() {
        return hyperlink_url == null ? "" : hyperlink_url;
    }

    public void setHyperlink_url(String hyperlink_url) {
        this.hyperlink_url = hyperlink_url;
    }

    public String getHyperlink_open_type() {
        return hyperlink_open_type == null ? "" : hyperlink_open_type;
    }

    public void setHyperlink_open_type(String hyperlink_open_type) {
        this.hyperlink_open_type = hyperlink_open_type;
    }

    public boolean isHyperlink_open_with_password() {
        return hyperlink_open_with_password != null && hyperlink_open_with_password;
    }

    public void setHyperlink_open_with_password(Boolean hyperlink_open_with_password) {
        this.hyperlink_open_with_password = hyperlink_open_with_password;
    }

    public String getHyperlink_alert() {
        return hyperlink_alert == null ? "" : hyperlink_alert;
    }

    public void setHyperlink_alert(String hyperlink_alert) {
        this.hyperlink_alert = hyperlink_alert;
    }

    public boolean isHyperlink_with_parameters() {
        return hyperlink_with_parameters;
    }

    public void setHyperlink_with_parameters(boolean hyperlink_with_parameters) {
        this.hyperlink_with_parameters = hyperlink_with_parameters;
    }
}
