/*
 * Feeds category data to the base adapter through its hook methods. The header row is counted only
 * when data is present, and each content row takes its type from its data or from the stored view
 * mode. setViewHolder and onBindData then branch on that type. setHeaderText does not refresh the
 * list, so new text appears only the next time the header row is bound, while setViewType forces a
 * full refresh.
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
import app.ui.listitem.OneLineImageItemView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmbase.widget.SectionHeaderViewHolder;
import com.ixvovo.mmrmmenu.R;
import com.ixvovo.mmrmmenu.model.local.MenuCategoryListData;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Lists menu categories under an optional text header. Rows of type 10 are section headers; other
 * rows are image rows in every view mode.
 */
public class MenuCategoryAdapter extends RecyclerViewBaseAdapter<MenuCategoryListData> {

    public interface OnCategoryClickListener{
        void onCategoryClick(MenuCategoryListData data);
    }

    /**
     * Text for the header row; null or empty is shown as an empty string.
     */
    private String header;
    /**
     * Set through setViewType and returned as the row type for every content item whose data is
     * not a section header.
     */
    private int viewType;
    private OnCategoryClickListener listener;

    public MenuCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_header, parent, false);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
        headerViewHolder.headerText.setTextColor(AppManager.getInstance().getThemeColor("background_text_second"));
        return headerViewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        holder.headerText.setText(TextUtils.isEmpty(header) ? "" : header);
    }

    @Override
    protected int getHeaderItemCount() {
        // Gives one header row when data exists and none for an empty list, so an empty list shows
        // no header at all.
        return getDataList().isEmpty() ? 0 : 1;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Returns 0 for an empty list instead of indexing into it.
        if (getDataList().isEmpty()) {
            return 0;
        }

        // A data-level view type of 10 marks a section header and takes priority over the
        // adapter's view mode.
        if(getDataList().get(position).getViewType() == 10){
            return 10;
        }

        return viewType;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MenuCategoryListData data, int itemViewType) {

        // Type 10 rows are section headers; rows of any other type are image rows.
        if(itemViewType == 10){
            SectionHeaderViewHolder sectionHolder = (SectionHeaderViewHolder) holder;
            sectionHolder.mSectionHeader.setText(data.getTitle());
        }

        if(itemViewType != 10){
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            // Puts the placeholder back before the feature image is requested, so a recycled row
            // starts from the placeholder rather than the previous row's picture.
            viewHolder.image.setImageResource(AppManager.getInstance().getMipmapId("img_common_placeholder_pic_n"));
            ImageHelper.loadImageWithCorner(mContext, viewHolder.image, data.getFeatureImage().getUrl(),
                    RoundedCornersTransformation.CornerType.LEFT);
            viewHolder.title.setText(data.getTitle());
            // The lambda captures this row's data, so each rebind replaces the listener and a tap
            // reports the category currently shown.
            viewHolder.container.setOnClickListener(v->onItemClick(data, v));
        }
    }

    /**
     * Drops the tap when no listener has been registered.
     */
    private void onItemClick(MenuCategoryListData data, View view){
        if(listener != null){
            listener.onCategoryClick(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {

        // Every type other than 10, including 0 and any view mode value, gets a one-line image
        // item with its indicator shown. The item's root layout becomes the holder's view, sized
        // to full width and content height.
        if(viewType != 10){
            OneLineImageItemView itemView = new OneLineImageItemView(mContext);
            itemView.setIndicatorVisibility(true);
            itemView.setImageResource(AppManager.getInstance().getMipmapId("img_common_placeholder_pic_n"));

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.getRootLayout().setLayoutParams(params);

            return new CategoryViewHolder(itemView.getRootLayout());
        }

        if(viewType == 10){
            View view = LayoutInflater.from(mContext).inflate(R.layout.section_header, parent, false);
            return new SectionHeaderViewHolder(view);
        }

        return null;
    }

    /**
     * The method to put string data to header item
     *
     * @param text header text
     */
    public void setHeaderText(String text) {
        header = text;
    }

    public void setOnItemClickListener(OnCategoryClickListener listener){
        this.listener = listener;
    }

    public void setViewType(@ViewModeEnum.ViewTypeDef int viewType){
        this.viewType = viewType;

        // Makes every row ask for its type again and rebind, so the new view mode reaches rows
        // that are already on screen.
        notifyDataSetChanged();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder{

        ConstraintLayout container;
        ImageView image;
        TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            // The views are looked up by id inside the one-line image item's root, so these ids
            // must exist in that view's layout.
            container = itemView.findViewById(R.id.root_layout);
            image = itemView.findViewById(R.id.iv_left_image);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder{
        TextView headerText;

        public HeaderViewHolder(View view){
            super(view);
            headerText = view.findViewById(R.id.header_text);
        }
    }
}
