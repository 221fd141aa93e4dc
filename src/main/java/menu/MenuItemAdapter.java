/*
 * Shows menu items as inflated menu_item rows with an image, title, summary and price, all of a
 * single row type. setViewHolder applies theme colors once when a holder is created. onBindData
 * only fills in each item's content and click handler, so recycled rows keep their colors. Taps go
 * to the optional listener along with the bound item.
 */
package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppManager;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.mmrmmenu.R;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBean;

public class MenuItemAdapter extends RecyclerViewBaseAdapter<MenuItemInformationBean> {

    public interface OnMenuItemClickListener{
        void onClick(MenuItemInformationBean data);
    }

    private OnMenuItemClickListener listener;

    public MenuItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, MenuItemInformationBean data, int itemViewType) {
        MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
        // Sets the placeholder first, so a recycled row does not keep the previous item's image
        // before the feature image is requested.
        menuItemViewHolder.image.setImageResource(AppManager.getInstance().getMipmapId("img_common_placeholder_pic_n"));
        ImageHelper.loadImage(mContext, menuItemViewHolder.image, data.getFeature_image().getUrl());
        menuItemViewHolder.title.setText(data.getTitle());
        menuItemViewHolder.summary.setText(data.getSummary());
        menuItemViewHolder.price.setText(data.getPrice());
        // Rebinding replaces the click listener, so a tap reports the item currently bound to this
        // row.
        menuItemViewHolder.container.setOnClickListener(v->onItemClick(data, v));
    }

    /**
     * Ignores taps until setOnItemClickListener has supplied a listener.
     */
    private void onItemClick(MenuItemInformationBean data, View view){
        if(listener != null){
            listener.onClick(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not consulted; every row uses the menu_item layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_item, parent, false);
        MenuItemViewHolder menuItemViewHolder = new MenuItemViewHolder(view);
        // Colors come from the shared theme by key and are set here rather than in onBindData, so
        // they are applied once per holder.
        menuItemViewHolder.container.setBackgroundColor(AppManager.getInstance().getThemeColor("common_list_background"));
        menuItemViewHolder.image.setBackgroundColor(AppManager.getInstance().getThemeColor("image_placeholder"));
        menuItemViewHolder.title.setTextColor(AppManager.getInstance().getThemeColor("common_list_main_text"));
        menuItemViewHolder.summary.setTextColor(AppManager.getInstance().getThemeColor("common_list_second_text"));
        menuItemViewHolder.price.setTextColor(AppManager.getInstance().getThemeColor("common_list_main_text"));
        return menuItemViewHolder;
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener){
        this.listener = listener;
    }

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout container;
        private ImageView image;
        private TextView title, summary, price;

        public MenuItemViewHolder(View itemView) {
            super(itemView);

            // These ids must be present in menu_item, the layout inflated in setViewHolder.
            container = itemView.findViewById(R.id.root_layout);
            image = itemView.findViewById(R.id.item_image);
            title = itemView.findViewById(R.id.item_title);
            summary = itemView.findViewById(R.id.item_summary);
            price = itemView.findViewById(R.id.item_price);
        }
    }

}
