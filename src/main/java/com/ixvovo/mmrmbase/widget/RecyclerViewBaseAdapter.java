package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: subclasses make the holders and bind each item.
 */
public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<T> dataList = new ArrayList<>();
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
        return setViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindData(holder, dataList.get(position), getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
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
