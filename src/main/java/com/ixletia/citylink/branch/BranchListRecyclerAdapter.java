/*
 * Binds BrandInformationBean items to branch cards and forwards the card's buttons to an
 * OnBranchActionListener. Each bind sets title, summary and image, then builds info rows from the
 * bean's meta entries plus address and tel when present. It also shows a business-hours button
 * only for a valid URL. Rows are made in code as key text, value text and a spacer inside
 * mInfoLayout. The layout is cleared on each bind, because holders are reused across items.
 */
package com.ixletia.citylink.branch;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import util.IntentHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.annimon.stream.Stream;

public class BranchListRecyclerAdapter extends RecyclerViewBaseAdapter<BrandInformationBean> {

    /**
     * Click callbacks for one card; the adapter passes the bound bean, or the title and hours URL,
     * without acting on them itself.
     */
    public interface OnBranchActionListener {
        void onBrandListClick(BrandInformationBean brandInfo);

        void onContactUsClick(BrandInformationBean brandInfo);

        void onBusinessHoursClick(String title, String url);

        void onNavClick(BrandInformationBean brandInfo);
    }

    /**
     * business hours是external meta，這邊特別去拿
     */
    private final String businessHoursKey = "business_hours";

    /**
     * One buffer is shared by all binds. It is cleared and refilled each time, and only used
     * within a single onBindData call.
     */
    private List<KeyValueBean> infoRows = new ArrayList<>();

    private OnBranchActionListener listener;

    public BranchListRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_branch_card_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindData(final RecyclerView.ViewHolder holder, final BrandInformationBean bean, int viewType) {

        CardViewHolder cardViewHolder = (CardViewHolder) holder;

        cardViewHolder.mTitle.setText(bean.getTitle());
        // The regex matches a literal backslash followed by n, so stored text like "Mon\nSun" with
        // a backslash is shown on two lines.
        cardViewHolder.mSummary.setText(bean.getSummary().replaceAll("\\\\n", "\n"));

        ImageHelper.loadImageWithCorner(mContext, cardViewHolder.mBrandImage, bean.getFeature_image().getUrl(), RoundedCornersTransformation.CornerType.TOP);

        infoRows.clear();
        // Meta rows come first; address and then tel are appended after them, each only when
        // non-empty.
        infoRows.addAll(bean.getMeta());

        if (!TextUtils.isEmpty(bean.getAddress())) {
            KeyValueBean addressKeyValueBean = new KeyValueBean();
            addressKeyValueBean.setKey(mContext.getString(R.string.branch_address));
            addressKeyValueBean.setValue(bean.getAddress());

            infoRows.add(addressKeyValueBean);
        }

        if (!TextUtils.isEmpty(bean.getTel())) {
            KeyValueBean telKeyValueBean = new KeyValueBean();
            telKeyValueBean.setKey(mContext.getString(R.string.branch_tel));
            telKeyValueBean.setValue(bean.getTel());

            infoRows.add(telKeyValueBean);
        }

        // A recycled holder still has the previous item's rows, so they are removed before new
        // ones are added.
        cardViewHolder.mInfoLayout.removeAllViews();

        Stream.of(infoRows)
                .forEach(keyValueBean -> {
                    addInfoRow(cardViewHolder, keyValueBean);
                });

        // Listeners capture this bean, so a rebind replaces them with the new item's. listener
        // must be set through setListener before any click, since the handlers call it directly.
        cardViewHolder.mContactus.setOnClickListener(view -> onContactUsClicked(bean, view));
        cardViewHolder.mNav.setOnClickListener(view -> onNavClicked(bean, view));
        cardViewHolder.mBrandList.setOnClickListener(view -> onBrandListClicked(bean, view));

        String businessHoursLink = bean.getExternalMetaValue(businessHoursKey);
        // The button shows only for a non-empty link that URLUtil accepts; a malformed value hides
        // it.
        if (!TextUtils.isEmpty(businessHoursLink) && URLUtil.isValidUrl(businessHoursLink)) {
            cardViewHolder.mBusinessHours.setVisibility(View.VISIBLE);
            cardViewHolder.mBusinessHours.setOnClickListener((view) -> onBusinessHoursClicked(bean, businessHoursLink, view));
        } else {
            cardViewHolder.mBusinessHours.setVisibility(View.GONE);
            // The listener is cleared on hide, so a recycled card can't keep the link of the item
            // it showed before.
            cardViewHolder.mBusinessHours.setOnClickListener(null);
        }
    }

    /**
     * Each row adds three views: the key in the secondary color, the value with its escaped
     * newlines expanded, and a 15dp spacer.
     */
    private void addInfoRow(CardViewHolder holder, KeyValueBean keyValueBean) {
        holder.mInfoLayout.addView(createInfoText(keyValueBean.getKey(), R.color.foreground_text_second));
        holder.mInfoLayout.addView(createInfoText(keyValueBean.getValue().replaceAll("\\\\n", "\n"), R.color.foreground_text_main));
        holder.mInfoLayout.addView(createDivider());
    }

    private void onContactUsClicked(BrandInformationBean bean, View view) {
        listener.onContactUsClick(bean);
    }

    private void onNavClicked(BrandInformationBean bean, View view) {
        listener.onNavClick(bean);
    }

    private void onBrandListClicked(BrandInformationBean bean, View view) {
        listener.onBrandListClick(bean);
    }

    private void onBusinessHoursClicked(BrandInformationBean bean, String url, View view) {
        listener.onBusinessHoursClick(bean.getTitle(), url);
    }

    public View createDivider() {
        // Full width and 15dp tall, converted to pixels for this context.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IntentHelper.dpToPx(mContext, 15));

        View view = new View(mContext);
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.foreground_main));
        view.setLayoutParams(params);

        return view;
    }

    public TextView createInfoText(String value, int colorRes) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(mContext);

        textView.setText(value);
        // The dimension is read in pixels and set with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.xs));
        textView.setTextColor(ContextCompat.getColor(mContext, colorRes));
        textView.setLayoutParams(params);

        return textView;
    }

    public void setListener(OnBranchActionListener listener) {
        this.listener = listener;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.brand_image)
        ImageView mBrandImage;

        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.summary)
        TextView mSummary;

        @BindView(R.id.contactus)
        TextView mContactus;

        @BindView(R.id.nav)
        TextView mNav;

        @BindView(R.id.brandlist)
        TextView mBrandList;

        @BindView(R.id.info_layout)
        LinearLayout mInfoLayout;

        @BindView(R.id.root_layout)
        ConstraintLayout mRootLayout;

        @BindView(R.id.business_hours)
        TextView mBusinessHours;

        /**
         * ButterKnife fills the annotated fields from itemView, so they are usable right after
         * construction.
         */
        public CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
