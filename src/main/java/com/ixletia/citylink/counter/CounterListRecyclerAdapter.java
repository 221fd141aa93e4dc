/*
 * Shows stores row by row: setViewHolder inflates the row layout and binds its views, onBindData
 * fills image, name and floors, and a row tap goes to the listener set with
 * setOnItemClickListener. The items come from the base adapter, which the activity fills with
 * clear and addAll after each filter.
 */
package com.ixletia.citylink.counter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.local.CustomStoreListData;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CounterListRecyclerAdapter extends RecyclerViewBaseAdapter<CustomStoreListData> {
    private OnItemClickListener itemClickListener;

    public CounterListRecyclerAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_counter_list_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CustomStoreListData item, int viewType) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        // The store image is loaded with only its left corners rounded.
        ImageHelper.loadImageWithCorner(this.mContext,listViewHolder.mImage,item.getStoreImageUrl(), RoundedCornersTransformation.CornerType.LEFT);
        listViewHolder.mTitle.setText(item.getStoreName());
        // Floors are joined with "/", so floors [1F, 2F] show as "1F/2F", and a store with no
        // floor tags shows an empty subtitle.
        listViewHolder.mSubTitle.setText(TextUtils.join("/",item.getFloors()));
        // A new listener is set on each bind, so a recycled row reports the item it now shows.
        listViewHolder.mRootLayout.setOnClickListener(view -> this.notifyItemClicked(item,view));
    }


    private void notifyItemClicked(CustomStoreListData data, View view) {
        // With no listener set, taps are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(data);
        }
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;

        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.sub_title)
        TextView mSubTitle;

        @BindView(R.id.root_layout)
        ConstraintLayout mRootLayout;

        public ListViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from this row view through the matching ViewBinding
            // class.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CustomStoreListData data);
    };
}
