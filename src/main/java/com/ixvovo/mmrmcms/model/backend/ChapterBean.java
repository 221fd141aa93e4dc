package com.ixvovo.mmrmcms.model.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter of a CMS book: its title and its pages (the page list carries ids and titles; the
 * full page comes from the page request).
 */
public class ChapterBean {

    private int chapter_id;
    private String title;
    private List<PageBean> pages;

    public int getChapter_id() {
        return chapter_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Never null.
     */
    public List<PageBean> getPages() {
        return pages == null ? new ArrayList<>() : pages;
    }
}
