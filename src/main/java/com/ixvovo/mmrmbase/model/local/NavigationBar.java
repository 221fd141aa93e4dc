package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's navigation bar: its buttons in order.
 */
public class NavigationBar {

    private List<ButtonBean> items = new ArrayList<>();

    public List<ButtonBean> getItems() {
        return items;
    }
}
