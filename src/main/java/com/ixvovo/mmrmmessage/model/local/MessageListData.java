package com.ixvovo.mmrmmessage.model.local;

import com.ixvovo.mmrmbase.model.backend.cms.MessageInboxBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import java.util.Objects;

/**
 * One inbox row built from a CMS inbox message. Title plus datetime (epoch seconds) is the
 * message's key, the same one the local status rows store as message_id.
 */
public class MessageListData {

    private final String messageTitle;
    private final String messageSummary;
    private final long datetime;
    private final LinkBlockBean messageLinkBlock;
    private String messageSubtitle;
    private boolean read;

    public MessageListData(MessageInboxBean messageInboxBean) {
        this.messageTitle = messageInboxBean.getTitle();
        this.messageSummary = messageInboxBean.getSummary();
        this.datetime = messageInboxBean.getDatetime();
        this.messageLinkBlock = messageInboxBean.getLink_block();
    }

    public String getMessageTitle() {
        return (messageTitle == null) ? ("") : messageTitle;
    }

    public String getMessageSummary() {
        return (messageSummary == null) ? ("") : messageSummary;
    }

    public String getMessageSubtitle() {
        return (messageSubtitle == null) ? ("") : messageSubtitle;
    }

    public void setMessageSubtitle(String messageSubtitle) {
        this.messageSubtitle = messageSubtitle;
    }

    public long getDatetimeLong() {
        return datetime;
    }

    /**
     * Never null: a message without a link block gets an empty one.
     */
    public LinkBlockBean getMessageLinkBlock() {
        return (messageLinkBlock == null) ? (new LinkBlockBean()) : messageLinkBlock;
    }

    /**
     * The arrow is shown only for a message whose tap opens a link.
     */
    public boolean isIndicatorVisible() {
        return !getMessageLinkBlock().getLinks().isEmpty();
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Equal when title and datetime match, so the read flag and the subtitle do not change how a
     * row is found in the selection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageListData)) return false;
        MessageListData that = (MessageListData) o;
        return datetime == that.datetime && getMessageTitle().equals(that.getMessageTitle());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getMessageTitle(), datetime);
    }
}
