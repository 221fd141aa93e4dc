package com.ixvovo.mmrmbase.model.backend.cms;

/**
 * Asks for the list categories of a CMS item type (all types when none is set).
 */
public class CMSListCategoryInformationBody {

    private Params params;

    public CMSListCategoryInformationBody(Params params) {
        this.params = params;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
