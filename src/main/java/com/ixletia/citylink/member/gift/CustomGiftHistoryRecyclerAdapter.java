/*
 * Shows gift history as a list that mixes section header rows and gift rows, plus a footer, on top
 * of RecyclerViewBaseAdapter. Each item's own view type picks the row: setViewHolder inflates the
 * header or gift layout, and onBindData casts the holder back to the same class and fills it, with
 * a title for headers and a key/value form built from the item's meta for gifts. The footer is
 * created with its text hidden and is bound with the progress bar hidden and a fixed footer
 * message shown.
 */
package com.ixletia.citylink.member.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.local.CustomGiftHistoryData;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.wmaformview.FormView;

import com.ixvovo.wmaformview.OptionListAdapter;

public class CustomGiftHistoryRecyclerAdapter extends RecyclerViewBaseAdapter<CustomGiftHistoryData> {
    /**
     * Row holder for section titles; ButterKnife.bind fills mSectionHeader through the matching
     * _ViewBinding class.
     */
    public static class SectionHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.section_header)
        TextView mSectionHeader;

        public SectionHeader(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder for a gift record; mKeyValueForm gets a fresh form adapter on every bind.
     */
    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.key_value_form)
        FormView mKeyValueForm;
        @BindView(R.id.root_layout)
        RelativeLayout mRootLayout;

        public GiftViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public CustomGiftHistoryRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CustomGiftHistoryData item, int viewType) {
        // The casts below depend on setViewHolder having built the holder class that matches this
        // same view type.
        if (viewType == CustomGiftHistoryData.VIEW_TYPE_SECTION_HEADER) {
            ((SectionHeader) holder).mSectionHeader.setText(item.getTitle());
        }
        // A new OptionListAdapter holding one KeyValueView is built on each bind and replaces
        // whatever adapter the recycled row's form held; keys, values and separators all share one
        // colour and one size.
        if (viewType == CustomGiftHistoryData.VIEW_TYPE_GIFT_DATA) {
            GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
            OptionListAdapter formAdapter = new OptionListAdapter();
            formAdapter.addItem(new KeyValueView(mContext)
                    .addKeyValueDataList(item.getMeta())
                    .setKeyTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setKeyTextSize(R.dimen.s)
                    .setValueTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setValueTextSize(R.dimen.s)
                    .setSeparator(R.string.g_colon)
                    .setSeparatorTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setSeparatorTextSize(R.dimen.s)
                    .build());
            giftViewHolder.mKeyValueForm.setAdapter(formAdapter);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // With no data there is no item to ask, so 0 is returned instead of calling getData.
        if (getDataList().isEmpty()) {
            return 0;
        } else {
            return getData(position).getViewType();
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        footerViewHolder.mProgressBar.setVisibility(View.GONE);
        footerViewHolder.mFooterText.setVisibility(View.VISIBLE);
        footerViewHolder.mFooterText.setText(R.string.gifthistory_footer);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The text starts hidden; onBindFooterItemViewHolder shows it when the footer is bound.
        FooterViewHolder viewHolder = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        viewHolder.mFooterText.setVisibility(View.GONE);
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CustomGiftHistoryData.VIEW_TYPE_SECTION_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_gift_section_header, parent, false);
            return new SectionHeader(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_gift_record_view, parent, false);
            return new GiftViewHolder(view);
        }
    }
}
