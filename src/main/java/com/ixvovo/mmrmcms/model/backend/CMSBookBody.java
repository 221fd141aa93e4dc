package com.ixvovo.mmrmcms.model.backend;

/**
 * Asks for one CMS book with its chapters and page list.
 */
public class CMSBookBody {

    private Params params;

    public CMSBookBody(Params params) {
        this.params = params;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private Integer book_id;

        public Integer getBook_id() {
            return book_id;
        }

        public void setBook_id(Integer book_id) {
            this.book_id = book_id;
        }
    }
}
