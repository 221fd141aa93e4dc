/*
 * Request body for a single CMS page, with the page id inside Params; used by the cover screen to
 * fetch its cover page.
 */
package com.ixvovo.mmrmcms.model.backend;

/**
 * Asks for one CMS page.
 */
public class CMSBookPageBody {

    private Params params;

    public CMSBookPageBody(Params params) {
        this.params = params;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private Integer page_id;

        public Integer getPage_id() {
            return page_id;
        }

        public void setPage_id(Integer page_id) {
            this.page_id = page_id;
        }
    }
}
