/*
 * Shows the activity's rows as two kinds of items: month header rows and bonus record rows, chosen
 * by each row's view type. setViewHolder inflates a layout for that type, and onBindData fills it.
 * Record rows format the amount with a sign-specific string and a sized point unit, and list their
 * key/value details through a new KeyValueView. The footer is always shown as text with its
 * progress bar hidden.
 */
package com.ixletia.citylink.member.point;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import util.IntentHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.local.CustomMyPointDetailData;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.wmaformview.FormView;

import com.ixvovo.wmaformview.OptionListAdapter;

import amount.AmountUtils;

/**
 * RecyclerViewBaseAdapter to show bonus history
 */
public class CustomMyPointDetailRecyclerAdapter extends RecyclerViewBaseAdapter<CustomMyPointDetailData> {

    public CustomMyPointDetailRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CustomMyPointDetailData.VIEW_TYPE_SECTION_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_section_header, parent, false);
            return new SectionHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_my_point_record_view, parent, false);
            return new PointDetailViewHolder(view);
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CustomMyPointDetailData data, int viewType) {
        // Header rows show only their title, which is the month text made by the activity's
        // createSectionHeader.
        if(viewType == CustomMyPointDetailData.VIEW_TYPE_SECTION_HEADER){
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder)holder;
            sectionHeaderViewHolder.mSectionHeader.setText(data.getTitle());
        }
        if (viewType == CustomMyPointDetailData.VIEW_TYPE_POINT_DATA) {
            PointDetailViewHolder bonusDetailHolder = (PointDetailViewHolder) holder;

            bonusDetailHolder.mBrand_name.setText(data.getTitle());

            String formattedPoint;
            // The amount string is parsed only to choose a format: for example "150" parses to 150
            // and uses point_positiveamount, while "-30" uses point_negativeamount; the original
            // string is what gets inserted into the format.
            if (AmountUtils.parseAmount(data.getAmount()) >= 0) {
                formattedPoint = mContext.getString(R.string.point_positiveamount, data.getAmount());
            } else {
                formattedPoint = mContext.getString(R.string.point_negativeamount, data.getAmount());
            }

            // The point unit is drawn at the m dimension size next to the formatted amount.
            bonusDetailHolder.mAmount.setText(IntentHelper.buildSizedText(mContext.getResources().getDimensionPixelSize(R.dimen.m),
                    mContext.getString(R.string.point_pointunit), formattedPoint));

            // A new adapter and KeyValueView are built on every bind, so a recycled row never
            // shows the previous record's details.
            OptionListAdapter adapter = new OptionListAdapter();
            adapter.addItem(new KeyValueView(mContext).addKeyValueDataList(data.getMeta())
                    .setKeyTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setKeyTextSize(R.dimen.s)
                    .setValueTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setValueTextSize(R.dimen.s)
                    .setSeparator(R.string.g_colon)
                    .setSeparatorTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setSeparatorTextSize(R.dimen.s).build());
            bonusDetailHolder.mKeyValueForm.setAdapter(adapter);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Returns 0 while there is no data, so getData is never asked for a position that does not
        // exist.
        if (getDataList().isEmpty()) {
            return 0;
        } else {
            return getData(position).getViewType();
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer never shows a loading spinner; only its text is visible.
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        footerViewHolder.mProgressBar.setVisibility(View.GONE);
        footerViewHolder.mFooterText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows one bonus record with its details
     */
    public static class PointDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        RelativeLayout mRootLayout;

        @BindView(R.id.brand_name)
        TextView mBrand_name;

        @BindView(R.id.amount)
        TextView mAmount;

        @BindView(R.id.key_value_form)
        FormView mKeyValueForm;

        /**
         * Binding happens in the constructor, so the fields are ready before the holder is
         * returned from setViewHolder.
         */
        public PointDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
