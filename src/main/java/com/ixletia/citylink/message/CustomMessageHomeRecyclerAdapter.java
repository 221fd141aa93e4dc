/*
 * Shows message rows in a RecyclerView in one of two modes, chosen by setDisplayMode: a list mode
 * where tapping a row reports onItemClick, and a selection mode where each row shows a select icon
 * and tapping reports onItemSelect. Rows are inflated in setViewHolder and filled in onBindData
 * from MessageListData. The row's views are bound through ButterKnife. The selected set is owned
 * by the caller and handed in through setSelectedMessages. Both setters redraw every row, so a
 * change in mode or selection shows at once.
 */
package com.ixletia.citylink.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmmessage.model.local.MessageListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter supplies the data list and mContext; this class adds only row creation and binding.
 */
public class CustomMessageHomeRecyclerAdapter extends RecyclerViewBaseAdapter<MessageListData> {
    /**
     * Single receiver for row taps; while it is null, taps are ignored.
     */
    private ItemActionListener listener;
    /**
     * Starts as an empty list so selection checks work before setSelectedMessages is ever called.
     */
    private List<MessageListData> selectedMessages = new ArrayList<>();
    /**
     * Starts at 0, which matches neither mode in onBindData until setDisplayMode is called.
     */
    private int displayMode;

    public CustomMessageHomeRecyclerAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated against the parent so it gets the parent's layout params, but not attached,
        // since RecyclerView adds the row itself.
        View view = inflater.inflate(
                R.layout.view_custom_message_list_item, parent, false
        );

        return new ListViewHolder(view);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final MessageListData data, int viewType) {
        // Safe cast only because setViewHolder creates a ListViewHolder for every view type.
        ListViewHolder listViewHolder = (ListViewHolder) holder;

        listViewHolder.mSubtitle.setText(data.getMessageSubtitle());
        listViewHolder.mTitle.setText(data.getMessageTitle());
        listViewHolder.mSummary.setText(data.getMessageSummary());

        // Both branches always set visibility, because a reused holder may keep the state of a
        // previous row.
        if (data.isIndicatorVisible() == true) {
            listViewHolder.mIndicatorImage.setVisibility(View.VISIBLE);
        } else {
            listViewHolder.mIndicatorImage.setVisibility(View.GONE);
        }

        // Unread tag is shown for unread rows and hidden for read ones.
        if (data.isRead() == true) {
            listViewHolder.mUnreadTag.setVisibility(View.GONE);
        } else {
            listViewHolder.mUnreadTag.setVisibility(View.VISIBLE);
        }

        // 30: normal list mode, 31: selection mode
        switch (displayMode) {
            case 30:
                listViewHolder.imgSelect.setVisibility(View.GONE);

                listViewHolder.mRootLayout.setOnClickListener(view -> handleItemClick(data, view));

                break;
            case 31:
                listViewHolder.imgSelect.setVisibility(View.VISIBLE);
                // Enabled state marks whether the row is selected, using List.contains and
                // therefore MessageListData equality. With a null selected list this throws.
                listViewHolder.imgSelect.setEnabled(selectedMessages.contains(data));

                // Replaces the list-mode listener, so one tap never reports both click and select.
                listViewHolder.mRootLayout.setOnClickListener(view -> handleSelectClick(data, view));

                break;
        }
    }

    private void handleItemClick(MessageListData itemData, View view) {
        if (listener != null) {
            listener.onItemClick(itemData);
        }
    }

    private void handleSelectClick(MessageListData itemData, View view) {
        if (listener != null) {
            listener.onItemSelect(itemData);
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes by the caller appear on
     * the next rebind.
     */
    public void setSelectedMessages(List<MessageListData> selectedMessages) {
        this.selectedMessages = selectedMessages;
        notifyDataSetChanged();
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    /**
     * Callback pair: onItemClick fires only in mode 30 and onItemSelect only in mode 31.
     */
    public interface ItemActionListener {
        void onItemClick(MessageListData itemData);

        void onItemSelect(MessageListData itemData);
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_select)
        ImageView imgSelect;
        @BindView(R.id.message_indicator_image)
        ImageView mIndicatorImage;
        @BindView(R.id.message_subtitle)
        TextView mSubtitle;
        @BindView(R.id.message_title)
        TextView mTitle;
        @BindView(R.id.message_description)
        TextView mSummary;
        @BindView(R.id.message_unread_tag)
        ImageView mUnreadTag;
        @BindView(R.id.root_layout)
        CardView mRootLayout;

        public ListViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; they are null before this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
