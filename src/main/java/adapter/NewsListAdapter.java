/*
 * Binds NewsListData items into rows inflated from view_news_list_item. Each row loads the image
 * through ImageHelper and fills the title and subtitle. Two settings shared by all rows decide the
 * rest: showBrandName, together with each item's head-quarter flag, decides whether the brand
 * label shows, and the listener set by setOnItemClickListener receives taps.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmnews.model.local.NewsListData;

/**
 * News rows: image, title, subtitle and (unless hidden, or for a head-quarter brand) the brand name.
 */
public class NewsListAdapter extends RecyclerViewBaseAdapter<NewsListData> {

    public interface OnItemClickListener {
        void onItemClick(NewsListData item);
    }

    private boolean showBrandName;
    private int headerType;
    private OnItemClickListener listener;

    public NewsListAdapter(Context context) {
        super(context);
    }

    public void setShowBrandName(boolean showBrandName) {
        this.showBrandName = showBrandName;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout; the empty anonymous subclass is needed because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.view_news_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, NewsListData item, int viewType) {
        View view = holder.itemView;
        ImageHelper.loadImage(mContext, view.findViewById(R.id.image), item.getImageUrl());
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.sub_title)).setText(item.getSubTitle());
        TextView label = view.findViewById(R.id.label);
        label.setText(item.getBrandName());
        // The label gets the brand name even when hidden, but it shows only when brand names are
        // on and the item is not a head-quarter brand; for example, showBrandName true with
        // isHeadQuarterBrand true gives GONE.
        label.setVisibility(showBrandName && !item.isHeadQuarterBrand() ? View.VISIBLE : View.GONE);
        // The lambda reads the listener field at tap time, not at bind time, so a listener set
        // later also works on rows already shown; with none set, a tap does nothing.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }
}
