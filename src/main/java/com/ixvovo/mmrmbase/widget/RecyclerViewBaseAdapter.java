/*
 * Lays out adapter positions as header rows first, then data items, then at most one footer row.
 * getItemViewType maps a position to HEADER_TYPE, FOOTER_TYPE or the subclass's content type.
 * onCreateViewHolder and onBindViewHolder dispatch on that type and subtract getHeaderItemCount
 * before reading dataList. Subclasses supply setViewHolder and onBindData and may override the
 * header and footer hooks. clear, addAll and setFooterState each refresh the whole list.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: subclasses make the holders and bind each item. Optional
 * header items come before the items and a footer (setFooterState) after them.
 */
public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are negative, apart from the default content type 0. A getContentItemViewType that
     * returns -100 or -101 would be routed to the header or footer path instead of setViewHolder.
     */
    private static final int HEADER_TYPE = -100;
    private static final int FOOTER_TYPE = -101;

    protected Context mContext;
    private final List<T> dataList = new ArrayList<>();
    private boolean footerShown;

    public RecyclerViewBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType);

    /**
     * viewType is the item's view type (getItemViewType).
     */
    public abstract void onBindData(RecyclerView.ViewHolder holder, T item, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            return onCreateHeaderItemViewHolder(parent, viewType);
        }
        if (viewType == FOOTER_TYPE) {
            return onCreateFooterItemViewHolder(parent, viewType);
        }
        return setViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == HEADER_TYPE) {
            onBindHeaderItemViewHolder(holder, position);
        } else if (viewType == FOOTER_TYPE) {
            onBindFooterItemViewHolder(holder, position);
        } else {
            // The data index is the adapter position minus the header count. With 2 headers,
            // position 2 binds dataList.get(0).
            onBindData(holder, dataList.get(position - getHeaderItemCount()), viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderItemCount()) {
            return HEADER_TYPE;
        }
        // This is reachable only while footerShown, because getItemCount ends before this index
        // otherwise. With 0 headers, 3 items and the footer shown, getItemCount is 4 and position
        // 3 is the footer.
        if (position >= getHeaderItemCount() + dataList.size()) {
            return FOOTER_TYPE;
        }
        return getContentItemViewType(position - getHeaderItemCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderItemCount() + dataList.size() + (footerShown ? 1 : 0);
    }

    /**
     * The view type of the item at this index of the data list.
     */
    protected int getContentItemViewType(int position) {
        return 0;
    }

    protected int getHeaderItemCount() {
        return 0;
    }

    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Headers default to none. A subclass that raises getHeaderItemCount must also override
        // this to return a real holder, because this default returns null.
        return null;
    }

    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The default footer holder. The default onBindFooterItemViewHolder leaves it as created,
        // so a subclass that wants to change its progress bar or text overrides that hook.
        return new FooterViewHolder(parent.getContext());
    }

    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void setFooterState(boolean shown) {
        footerShown = shown;
        // Every change refreshes the whole list through notifyDataSetChanged, as clear and addAll
        // also do. No item-range notifications are sent.
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        // This returns the live list. Changes made through it show only after the adapter is
        // notified.
        return dataList;
    }

    public T getData(int position) {
        // position is an index into the data list, not an adapter position. When headers exist,
        // subtract getHeaderItemCount from an adapter position first.
        return dataList.get(position);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The list's last row: a progress bar and a text.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar mProgressBar;
        public TextView mFooterText;

        public FooterViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            // RecyclerView layout params make the footer as wide as the list, with its own height.
            // Gravity CENTER centres the bar and text within it.
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            mProgressBar = new ProgressBar(context);
            mFooterText = new TextView(context);
            layout.addView(mProgressBar);
            layout.addView(mFooterText);
        }
    }
}
