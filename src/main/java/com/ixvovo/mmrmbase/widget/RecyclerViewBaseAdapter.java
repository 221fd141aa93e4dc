package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: subclasses make the holders and bind each item. Optional
 * header rows come before the items.
 */
public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<T> dataList = new ArrayList<>();
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    protected boolean footerState;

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
        return viewType == TYPE_HEADER ? onCreateHeaderItemViewHolder(parent, viewType) : setViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int headers = getHeaderItemCount();
        if (position < headers) {
            onBindHeaderItemViewHolder(holder, position);
        } else {
            onBindData(holder, dataList.get(position - headers), getItemViewType(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderItemCount();
        return position < headers ? TYPE_HEADER : getContentItemViewType(position - headers);
    }

    @Override
    public int getItemCount() {
        return getHeaderItemCount() + dataList.size();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** The view type of the item at this index of the data list. */
    protected int getContentItemViewType(int position) {
        return 0;
    }

    protected int getHeaderItemCount() {
        return 0;
    }

    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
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
     * Whether the list ends in a footer row (more to load); subclasses that draw one read it.
     */
    public void setFooterState(boolean footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }
}
