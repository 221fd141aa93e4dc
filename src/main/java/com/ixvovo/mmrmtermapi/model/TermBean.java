package com.ixvovo.mmrmtermapi.model;

/**
 * One version of a term: id, version (e.g. "1.2"), title and HTML content.
 */
public class TermBean {

    private int id;
    private String type;
    private String version;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }
}
