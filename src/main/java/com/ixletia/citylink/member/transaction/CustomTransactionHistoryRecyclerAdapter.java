/*
 * Renders the transaction-history list: month section headers and transaction rows, chosen by each
 * item's view type, plus a footer with a fixed text. setViewHolder inflates one layout per view
 * type and onBindData fills it. The footer holder comes from the base class. Its text is hidden
 * when the holder is created, and on binding the progress bar is hidden and the history footer
 * text is shown.
 */
package com.ixletia.citylink.member.transaction;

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
import com.ixletia.citylink.model.local.CustomTransactionHistoryData;
import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.wmaformview.FormView;

import com.ixvovo.wmaformview.OptionListAdapter;

public class CustomTransactionHistoryRecyclerAdapter extends RecyclerViewBaseAdapter<CustomTransactionHistoryData> {


    /**
     * Holder for a month header row. Its TextView is bound through ButterKnife in the constructor.
     */
    public static class SectionHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.section_header)
        TextView mSectionHeader;

        public SectionHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a transaction row: store name, amount, and a FormView that shows the key/value
     * details.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        RelativeLayout mRootLayout;

        @BindView(R.id.brand_name)
        TextView mBrand_name;

        @BindView(R.id.amount)
        TextView mAmount;

        @BindView(R.id.key_value_form)
        FormView mKeyValueForm;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public CustomTransactionHistoryRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than a section header gets the transaction row layout.
        if (viewType == CustomTransactionHistoryData.VIEW_TYPE_SECTION_HEADER) {
            View headerView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_transaction_section_header, parent, false);
            return new SectionHeader(headerView);
        } else {
            View recordView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_transaction_record_view, parent, false);
            return new TransactionViewHolder(recordView);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // With no data, the method returns 0 without reading the position, so it avoids indexing
        // into an empty list.
        if (getDataList().isEmpty()) {
            return 0;
        }
        return getData(position).getViewType();
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateFooterItemViewHolder below returning a FooterViewHolder.
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        viewHolder.mProgressBar.setVisibility(View.GONE);
        viewHolder.mFooterText.setVisibility(View.VISIBLE);
        viewHolder.mFooterText.setText(R.string.txnhistory_footer);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        FooterViewHolder footerViewHolder
                = (FooterViewHolder) super.onCreateFooterItemViewHolder(parent, viewType);
        footerViewHolder.mFooterText.setVisibility(View.GONE);
        return footerViewHolder;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, CustomTransactionHistoryData data, int type) {

        // Two separate checks, so a type matching neither leaves the holder untouched.
        if (type == CustomTransactionHistoryData.VIEW_TYPE_SECTION_HEADER) {
            SectionHeader sectionHeader = (SectionHeader) holder;
            sectionHeader.mSectionHeader.setText(data.getTitle());
        }

        if (type == CustomTransactionHistoryData.VIEW_TYPE_TRANSACTION_DATA) {
            TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
            transactionViewHolder.mBrand_name.setText(data.getTitle());
            // The amount is rendered through a format string, with the number converted by
            // String.valueOf.
            transactionViewHolder.mAmount.setText(
                    mContext.getString(R.string.txnhistory_positiveamount, String.valueOf(data.getAmount())));

            // A new adapter and KeyValueView are built on every bind from the record's meta list
            // and replace the form's adapter, so a recycled holder shows only the current record's
            // details.
            OptionListAdapter adapter = new OptionListAdapter();
            KeyValueView keyValueView = new KeyValueView(mContext)
                    .addKeyValueDataList(data.getMeta())
                    .setKeyTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setKeyTextSize(R.dimen.s)
                    .setValueTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setValueTextSize(R.dimen.s)
                    .setSeparator(R.string.g_colon)
                    .setSeparatorTextColor(ContextCompat.getColor(mContext, R.color.fixed_dark_gray))
                    .setSeparatorTextSize(R.dimen.s)
                    .build();
            adapter.addItem(keyValueView);
            transactionViewHolder.mKeyValueForm.setAdapter(adapter);
        }

    }
}
