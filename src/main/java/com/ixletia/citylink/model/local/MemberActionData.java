package com.ixletia.citylink.model.local;

import com.ixvovo.mmrmbase.model.local.ButtonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a title with a list of ButtonBean. The getters return "" and a new empty list in place of
 * null.
 */
public class MemberActionData {

    private List<ButtonBean> button;
    private String title;

    public List<ButtonBean> getButton() {
        // A new list is made on each call while button is unset, so adding to it does not store
        // anything.
        return (button == null) ? (new ArrayList<ButtonBean>()) : button;
    }

    public String getTitle() {
        return (title == null) ? ("") : title;
    }

    public void setButton(List<ButtonBean> button) {
        this.button = button;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
