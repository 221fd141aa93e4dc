/*
 * Loads the per-screen button settings once, in the constructor, and hands out one ButtonModel per
 * screen through getters. When IntentHelper.fromJson returns null, an empty Buttons stands in, and
 * its defaults give each getter an empty ButtonModel.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.ButtonModel;

import util.IntentHelper;

/**
 * The configured buttons of each screen, read from the asset file that the config names
 * (Buttons.json.txt). A screen missing from the file has no buttons.
 */
public class ButtonHelper {

    private final Buttons buttons;

    /**
     * The file is read only here, so an instance keeps what it read at construction.
     */
    public ButtonHelper(Context context, String fileName) {
        Buttons read = IntentHelper.fromJson(context, fileName, Buttons.class);
        buttons = read != null ? read : new Buttons();
    }

    public ButtonModel getHome() {
        return buttons.home;
    }

    public ButtonModel getMemberPortal() {
        return buttons.member_portal;
    }

    public ButtonModel getMemberLogin() {
        return buttons.member_login;
    }

    public ButtonModel getSettingHome() {
        return buttons.setting_home;
    }

    public ButtonModel getServiceHome() {
        return buttons.service_home;
    }

    public ButtonModel getPointDetail() {
        return buttons.point_detail;
    }

    /**
     * Every field starts as a new ButtonModel, so the fallback built with new Buttons() returns a
     * non-null model from each getter.
     */
    private static class Buttons {
        private ButtonModel home = new ButtonModel();
        private ButtonModel member_portal = new ButtonModel();
        private ButtonModel member_login = new ButtonModel();
        private ButtonModel setting_home = new ButtonModel();
        private ButtonModel point_detail = new ButtonModel();
        private ButtonModel service_home = new ButtonModel();
    }
}
