package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen's search drawer settings from Search.json.txt: its items in order.
 */
public class SearchPage {

    private List<SearchItemBean> items = new ArrayList<>();

    public List<SearchItemBean> getItems() {
        return items;
    }
}
