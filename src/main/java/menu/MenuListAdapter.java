/*
 * Lists menu entries under a text header in one of two styles chosen through setViewType. The
 * IMAGE style uses a three-line image item, and the other style uses an inflated list_item card
 * with a rounded, themed background. Rows whose data reports type 10 become section headers
 * whatever the style. getContentItemViewType decides each row's type, setViewHolder builds the
 * matching holder, and onBindData casts the holder by that same type, so all three must change
 * together when a style is added.
 */
package menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppManager;
import app.ui.listitem.ThreeLineImageItemView;

import com.ixvovo.mmrmbase.formitem.ImageContentView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.mmrmmenu.R;
import com.ixvovo.mmrmmenu.model.local.MenuListData;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import theme.CornerDrawableFactory;

public class MenuListAdapter extends RecyclerViewBaseAdapter<MenuListData> {

    public interface OnMenuListClickListener{
        void onClick(MenuListData data);
    }

    /**
     * Text for the header row; null or empty is shown as an empty string.
     */
    private String header;
    /**
     * Current view mode from setViewType, used as the type of every non-section row; it holds 0
     * until set.
     */
    private int viewType;
    private OnMenuListClickListener listener;

    public MenuListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_header, parent, false);
        HeaderTextViewHolder headerTextViewHolder = new HeaderTextViewHolder(view);
        headerTextViewHolder.headerText.setTextColor(AppManager.getInstance().getThemeColor("background_text_second"));
        return headerTextViewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderTextViewHolder holder = (HeaderTextViewHolder) viewHolder;
        holder.headerText.setText(TextUtils.isEmpty(header) ? "" : header);
    }

    @Override
    protected int getHeaderItemCount() {
        // The header row counts only when there is data, so an empty list renders nothing.
        return getDataList().isEmpty() ? 0 : 1;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // An empty list yields type 0 without indexing getDataList().
        if (getDataList().isEmpty()) {
            return 0;
        }

        // A section flag in the data takes priority over the adapter's view mode.
        if(getDataList().get(position).getViewType() == 10){
            return 10;
        }

        return viewType;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MenuListData data, int itemViewType) {

        if(itemViewType == 10){
            SectionHeaderViewHolder sectionHolder = (SectionHeaderViewHolder) holder;
            sectionHolder.mSectionHeader.setText(data.getTitle());
        }

        // The image style rounds the picture's left corners, and the list style below rounds its
        // top corners.
        if(itemViewType == ViewModeEnum.IMAGE){
            ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) holder;
            // Resets a recycled holder to the placeholder before requesting the feature image.
            imageItemViewHolder.image.setImageResource(AppManager.getInstance().getMipmapId("img_common_placeholder_pic_n"));
            ImageHelper.loadImageWithCorner(mContext, imageItemViewHolder.image, data.getFeatureImage().getUrl(),
                    RoundedCornersTransformation.CornerType.LEFT);
            imageItemViewHolder.title.setText(data.getTitle());
            imageItemViewHolder.summary.setText(data.getSummary());
            imageItemViewHolder.price.setText(data.getPrice());
            imageItemViewHolder.container.setOnClickListener(v->onImageItemClick(data, v));
        }

        // This branch binds only the LIST type, so a row whose type is none of 10, IMAGE or LIST
        // matches no branch and is left unbound.
        if(itemViewType == ViewModeEnum.LIST){
            ListItemViewHolder listItemViewHolder = (ListItemViewHolder) holder;
            listItemViewHolder.image.setImageResource(AppManager.getInstance().getMipmapId("img_common_placeholder_pic_n"));
            ImageHelper.loadImageWithCorner(mContext, listItemViewHolder.image, data.getFeatureImage().getUrl(),
                    RoundedCornersTransformation.CornerType.TOP);
            listItemViewHolder.title.setText(data.getTitle());
            listItemViewHolder.summary.setText(data.getSummary());
            listItemViewHolder.price.setText(data.getPrice());
            listItemViewHolder.container.setOnClickListener(v->onListItemClick(data, v));
        }
    }

    /**
     * Both click handlers pass the same data to the single listener and drop the tap when none is
     * set.
     */
    private void onImageItemClick(MenuListData data, View view){
        if(listener != null){
            listener.onClick(data);
        }
    }

    private void onListItemClick(MenuListData data, View view){
        if(listener != null){
            listener.onClick(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {

        // IMAGE mode builds the three-line image item in code, hides its indicator and wraps its
        // root layout, sized to full width and content height.
        if(viewType == ViewModeEnum.IMAGE){
            ImageContentView itemView = new ThreeLineImageItemView(mContext);
            itemView.setIndicatorVisibility(false);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.getRootLayout().setLayoutParams(params);

            return new ImageItemViewHolder(itemView.getRootLayout());
        }

        // Section headers inflate the shared section_header layout.
        if(viewType == 10){
            View view = LayoutInflater.from(mContext).inflate(R.layout.section_header, parent, false);
            return new SectionHeaderViewHolder(view);
        }

        // Every remaining type, LIST included, falls through to the inflated list_item card.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
        ListItemViewHolder listItemViewHolder = new ListItemViewHolder(itemView);
        // Each holder gets its own corner drawable from the factory, themed with the configured
        // corner color and radius.
        listItemViewHolder.container.setBackground(CornerDrawableFactory.getInstance().createCornerDrawable());
        listItemViewHolder.image.setBackgroundColor(AppManager.getInstance().getThemeColor("image_placeholder"));
        listItemViewHolder.summary.setTextColor(AppManager.getInstance().getThemeColor("common_list_second_text"));
        listItemViewHolder.title.setTextColor(AppManager.getInstance().getThemeColor("common_list_main_text"));
        // Price uses the emphasize color here, unlike the main text color used for titles.
        listItemViewHolder.price.setTextColor(AppManager.getInstance().getThemeColor("common_list_emphasize_text"));
        return listItemViewHolder;
    }

    /**
     * The method to put string data to header item
     *
     * @param text header text
     */
    public void setHeaderText(String text) {
        header = text;
    }

    public void setOnItemClickListener(OnMenuListClickListener listener){
        this.listener = listener;
    }

    public void setViewType(@ViewModeEnum.ViewTypeDef int viewType){
        this.viewType = viewType;

        // Refreshes all rows, so each works out its type under the new mode and gets a holder of
        // the matching kind.
        notifyDataSetChanged();
    }

    public static class HeaderTextViewHolder extends RecyclerView.ViewHolder{
        TextView headerText;

        public HeaderTextViewHolder(View view){
            super(view);
            headerText = view.findViewById(R.id.header_text);
        }
    }

    public static class ListItemViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout container;
        private ImageView image;
        private TextView title, summary, price;

        public ListItemViewHolder(View itemView) {
            super(itemView);

            // These ids are resolved in the inflated list_item layout.
            container = itemView.findViewById(R.id.root_layout);
            image = itemView.findViewById(R.id.list_image);
            title = itemView.findViewById(R.id.title);
            summary = itemView.findViewById(R.id.summary);
            price = itemView.findViewById(R.id.price);
        }
    }

    public static class ImageItemViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout container;
        private ImageView image;
        private TextView title, summary, price;

        public ImageItemViewHolder(View itemView) {
            super(itemView);

            // These ids are resolved in the three-line image item's root; the subtitle view holds
            // the summary and the detail view shows the price.
            container = itemView.findViewById(R.id.root_layout);
            image = itemView.findViewById(R.id.iv_left_image);
            title = itemView.findViewById(R.id.tv_title);
            summary = itemView.findViewById(R.id.tv_subtitle);
            price = itemView.findViewById(R.id.tv_detail);
        }
    }
}
