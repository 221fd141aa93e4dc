/*
 * Loads the Forms settings once, in the constructor, and exposes the member form's three section
 * lists: profile, required registration fields and optional registration fields. When
 * IntentHelper.fromJson returns null, an empty Forms stands in.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;

import java.util.ArrayList;
import java.util.List;

import util.IntentHelper;

/**
 * Reads the app's Forms settings from the asset file that the config names (Forms.json.txt). A
 * form missing from the file has no sections.
 */
public class FormsHelper {

    private final Forms forms;

    public FormsHelper(Context context, String fileName) {
        Forms read = IntentHelper.fromJson(context, fileName, Forms.class);
        forms = read != null ? read : new Forms();
    }

    /**
     * Returns the object this helper holds, so changes a caller makes to its lists are seen by
     * later callers.
     */
    public Member getMember() {
        return forms.member;
    }

    /**
     * Each list starts empty, so the fallback Forms gives empty lists rather than null from its
     * getters.
     */
    public static class Member {
        private List<FormSettingDataSection> profile = new ArrayList<>();
        private List<FormSettingDataSection> register_required = new ArrayList<>();
        private List<FormSettingDataSection> register_optional = new ArrayList<>();

        public List<FormSettingDataSection> getProfile() {
            return profile;
        }

        public List<FormSettingDataSection> getRegisterRequired() {
            return register_required;
        }

        public List<FormSettingDataSection> getRegisterOptional() {
            return register_optional;
        }
    }

    private static class Forms {
        private Member member = new Member();
    }
}
