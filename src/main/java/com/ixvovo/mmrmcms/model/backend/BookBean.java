package com.ixvovo.mmrmcms.model.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * A CMS book: its style type ("Standard", "Simple", "Picture"), title and chapters of pages.
 */
public class BookBean {

    private int book_id;
    private String type;
    private String title;
    private List<ChapterBean> chapters;

    public int getBook_id() {
        return book_id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Never null.
     */
    public List<ChapterBean> getChapters() {
        return chapters == null ? new ArrayList<>() : chapters;
    }
}
