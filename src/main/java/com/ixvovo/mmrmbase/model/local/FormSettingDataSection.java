package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a configured form: its rows, and a header and footer whose texts are loaded by
 * config key (or given as string resource names). Alignment 0, 1, 2 is start, center, end.
 */
public class FormSettingDataSection {

    private List<FormSettingDataItem> items = new ArrayList<>();
    private String header_config_key;
    private String footer_config_key;
    private String header;
    private String footer;
    private int header_alignment;
    private int footer_alignment;

    public List<FormSettingDataItem> getItems() {
        return items;
    }

    public String getHeader_config_key() {
        return header_config_key;
    }

    public String getFooter_config_key() {
        return footer_config_key;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getHeader(Context context) {
        return header == null ? null : FormSettingDataItem.text(context, header);
    }

    public String getFooter(Context context) {
        return footer == null ? null : FormSettingDataItem.text(context, footer);
    }

    public int getHeader_alignment() {
        return header_alignment;
    }

    public int getFooter_alignment() {
        return footer_alignment;
    }
}
