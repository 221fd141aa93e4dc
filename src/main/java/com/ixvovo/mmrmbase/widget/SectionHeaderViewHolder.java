/*
 * Holds a row's section header text view and tints it with the theme's secondary background text
 * color.
 */
package com.ixvovo.mmrmbase.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.mmrmbase.ResourceIds;

import app.config.AppManager;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView mSectionHeader;

    public SectionHeaderViewHolder(View view) {
        super(view);
        mSectionHeader = view.findViewById(ResourceIds.sectionHeader);
        // The color is applied once, when the holder is created.
        mSectionHeader.setTextColor(AppManager.getInstance().getThemeColor("background_text_second"));
    }
}
