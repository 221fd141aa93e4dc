package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

/**
 * One inbox message: title, summary, time (epoch seconds) and the link block a tap opens.
 */
public class MessageInboxBean {

    private int message_id;
    private String title;
    private String summary;
    private long datetime;
    private LinkBlockBean link_block;

    public int getMessage_id() {
        return message_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    /**
     * Seconds since the epoch.
     */
    public long getDatetime() {
        return datetime;
    }

    /**
     * Null when the message opens nothing.
     */
    public LinkBlockBean getLink_block() {
        return link_block;
    }
}
