/*
 * Holds one screen's button groups: four lists and a navigation bar. Each starts empty, so the
 * getters give an empty list or bar rather than null unless a value is stored.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one screen in Buttons.json.txt.
 */
public class ButtonModel {

    /**
     * The getters return these lists themselves, so a caller that adds or removes buttons changes
     * this model.
     */
    private List<ButtonBean> main_button = new ArrayList<>();
    private List<ButtonBean> third_party_button = new ArrayList<>();
    private List<ButtonBean> accessory_button = new ArrayList<>();
    private List<ButtonBean> bottom_button = new ArrayList<>();
    private NavigationBar navigation_bar = new NavigationBar();

    public List<ButtonBean> getMain_button() {
        return main_button;
    }

    public List<ButtonBean> getThird_party_button() {
        return third_party_button;
    }

    public List<ButtonBean> getAccessory_button() {
        return accessory_button;
    }

    public List<ButtonBean> getBottom_button() {
        return bottom_button;
    }

    public NavigationBar getNavigation_bar() {
        return navigation_bar;
    }
}
