/*
 * Turns the activity's flat list of CustomMyPointDetailData into two kinds of rows: month section
 * headers and point records. The view type stored on each item picks both the layout in
 * setViewHolder and the binding branch in onBindData. Record rows show the store name, a signed
 * point amount with its unit, and a key-value form built from the item's meta. The footer hides
 * its text when created and shows it, with the progress bar hidden, when bound.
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

public class CustomMyPointSearchResultRecyclerAdapter extends RecyclerViewBaseAdapter<CustomMyPointDetailData> {
    public CustomMyPointSearchResultRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // With no data a type of 0 is reported, so no item is read that does not exist.
        if (getDataList().isEmpty()) {
            return 0;
        } else {
            return getData(position).getViewType();
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CustomMyPointDetailData data, int viewType) {
        if (viewType == CustomMyPointDetailData.VIEW_TYPE_SECTION_HEADER) {
            SectionHeaderViewHolder viewHolder = (SectionHeaderViewHolder) holder;
            viewHolder.mSectionHeader.setText(data.getTitle());

        }
        if (viewType == CustomMyPointDetailData.VIEW_TYPE_POINT_DATA) {
            PointDetailViewHolder viewHolder = (PointDetailViewHolder) holder;

            viewHolder.mBrand_name.setText(data.getTitle());

            // Zero counts as positive: an amount parsing to 0 or 120 uses point_positiveamount,
            // and one parsing to -50 uses point_negativeamount. Either way the raw amount string
            // is the format argument.
            String amountText = AmountUtils.parseAmount(data.getAmount()) >= 0 ?
                    mContext.getString(R.string.point_positiveamount, data.getAmount()) :
                    mContext.getString(R.string.point_negativeamount, data.getAmount());
            // buildSizedText combines the point unit text and the signed amount, and is given the
            // pixel size of the m dimension.
            CharSequence formattedInfo = IntentHelper.buildSizedText(
                    mContext.getResources().getDimensionPixelSize(R.dimen.m),
                    mContext.getString(R.string.point_pointunit),
                    amountText);
            viewHolder.mAmount.setText(formattedInfo);

            // A new adapter and KeyValueView are built on each bind from the item's meta, with
            // keys, values and colon separators all in dark gray at size s.
            OptionListAdapter keyValueListAdapter = new OptionListAdapter();
            keyValueListAdapter.addItem(new KeyValueView(mContext)
                    .addKeyValueDataList(data.getMeta())
                    .setKeyTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setKeyTextSize(R.dimen.s)
                    .setValueTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setValueTextSize(R.dimen.s)
                    .setSeparator(R.string.g_colon)
                    .setSeparatorTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setSeparatorTextSize(R.dimen.s)
                    .build());

            viewHolder.mKeyValueForm.setAdapter(keyValueListAdapter);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The footer text starts hidden; onBindFooterItemViewHolder shows it and hides the
        // progress bar when the footer is bound.
        FooterViewHolder viewHolder = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        viewHolder.mFooterText.setVisibility(View.GONE);

        return viewHolder;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        footerViewHolder.mProgressBar.setVisibility(View.GONE);
        footerViewHolder.mFooterText.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the section header, including the 0 reported for an empty list, gets
        // the point record layout.
        if (viewType == CustomMyPointDetailData.VIEW_TYPE_SECTION_HEADER) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.view_section_header, parent, false);
            return new SectionHeaderViewHolder(v);
        }

        View v = LayoutInflater.from(mContext).inflate(R.layout.view_my_point_record_view, parent, false);
        return new PointDetailViewHolder(v);
    }

    public static class PointDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        RelativeLayout mRootLayout;
        @BindView(R.id.brand_name)
        TextView mBrand_name;
        @BindView(R.id.amount)
        TextView mAmount;
        @BindView(R.id.key_value_form)
        FormView mKeyValueForm;

        public PointDetailViewHolder(View source) {
            super(source);
            // ButterKnife fills the four annotated fields here, so they are set before the holder
            // is used in onBindData.
            ButterKnife.bind(this, source);
        }
    }
}
