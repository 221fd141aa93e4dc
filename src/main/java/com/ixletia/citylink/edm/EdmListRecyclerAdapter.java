/*
 * RecyclerView adapter for a list of CustomEdmListData entries. setViewHolder inflates
 * view_custom_edm_list_item and wraps it in a ListViewHolder whose fields ButterKnife fills.
 * onBindData then copies one entry into that row: the entry image and brand icon load through
 * ImageHelper, and the title, subtitle and brand name become text. A tap on the row goes through
 * notifyItemClick to whichever listener setOnItemClickListener stored last, and is dropped when
 * none is set.
 */
package com.ixletia.citylink.edm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.local.CustomEdmListData;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

public class EdmListRecyclerAdapter extends RecyclerViewBaseAdapter<CustomEdmListData> {
    private OnItemClickListener listener;

    public EdmListRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Only the bound item reaches the listener; with no listener set, the tap does nothing.
     */
    private void notifyItemClick(CustomEdmListData data, View view) {
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CustomEdmListData item, int viewType) {
        // The cast relies on setViewHolder, which here returns only ListViewHolder instances.
        ListViewHolder viewHolder = (ListViewHolder) holder;
        ImageHelper.loadImage(mContext, viewHolder.mImage, item.getEdmImageUrl());
        viewHolder.mTitle.setText(item.getEdmTitle());
        viewHolder.mDuration.setText(item.getEdmSubtitle());
        // Each bind installs a new lambda for this row's item, so a recycled row reports the
        // item it currently shows.
        viewHolder.mRootLayout.setOnClickListener(v -> notifyItemClick(item, v));
        //BrandIcon
        viewHolder.mIcon.setVisibility(View.VISIBLE);
        ImageHelper.loadImage(mContext, viewHolder.mIcon, item.getBrandImageUrl());

        // Every bind applies the same colour resource, so each label shows the main foreground
        // text colour whatever the row displayed before it was recycled.
        viewHolder.mLabel.setTextColor(ContextCompat.getColor(mContext, R.color.foreground_text_main));
        viewHolder.mLabel.setText(item.getBrandName());

    }


    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_custom_edm_list_item, parent, false);
        return new ListViewHolder(view);
    }

    /**
     * Static, so a holder keeps no reference to the adapter; ButterKnife.bind fills the annotated
     * fields through ListViewHolder_ViewBinding.
     */
    static public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.duration)
        TextView mDuration;
        @BindView(R.id.root_layout)
        ConstraintLayout mRootLayout;
        @BindView(R.id.icon)
        ImageView mIcon;
        @BindView(R.id.label)
        TextView mLabel;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off row taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(CustomEdmListData edmListData);
    }
}
