package com.ixvovo.mmrmbase.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.model.local.SearchPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The search panel that slides in from the screen's end edge (the activity's content is moved into
 * a DrawerLayout on the first build()). Each item lists its options as check boxes; OK hands the
 * checked ones to the listener as the search request's JSON params.
 */
public class SearchDrawer {

    public static final int ITEM_BRAND = 1;

    public interface SearchDrawerButtonClickListener {
        void onItemClick(SearchItemBean selectedItemBean);

        void onViewModeChange(int from);

        void onOkClick(String params);

        void onCancelClick();
    }

    private final Context context;
    private final List<SearchItemBean> items = new ArrayList<>();
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private final List<Integer> checkBoxItemIds = new ArrayList<>();
    private SearchDrawerButtonClickListener listener;
    private DrawerLayout drawerLayout;
    private LinearLayout panel;

    public SearchDrawer(Context context) {
        this.context = context;
    }

    public SearchDrawer setDrawerButtonClickListener(SearchDrawerButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchDrawer setData(SearchPage searchPage) {
        items.clear();
        items.addAll(searchPage.getItems());
        return this;
    }

    public void clearData() {
        items.clear();
        checkBoxes.clear();
        checkBoxItemIds.clear();
        if (panel != null) {
            panel.removeAllViews();
        }
    }

    public SearchDrawer build() {
        if (drawerLayout == null) {
            attach();
        }
        panel.removeAllViews();
        checkBoxes.clear();
        checkBoxItemIds.clear();
        for (SearchItemBean item : items) {
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(item);
            });
            panel.addView(title);
            for (SearchOption option : item.getOptions()) {
                CheckBox box = new CheckBox(context);
                box.setText(option.getOption_title());
                box.setTag(option.getOption_id());
                for (SearchOption selected : item.getSelected_options()) {
                    box.setChecked(box.isChecked() || selected.getOption_id() == option.getOption_id());
                }
                panel.addView(box);
                checkBoxes.add(box);
                checkBoxItemIds.add(item.getItem_id());
            }
        }
        Button ok = new Button(context);
        ok.setText(R.string.g_ok);
        ok.setOnClickListener(v -> {
            closeDrawer();
            if (listener != null) listener.onOkClick(buildParams());
        });
        Button cancel = new Button(context);
        cancel.setText(R.string.g_cancel);
        cancel.setOnClickListener(v -> {
            closeDrawer();
            if (listener != null) listener.onCancelClick();
        });
        panel.addView(ok);
        panel.addView(cancel);
        return this;
    }

    /**
     * Brand item: {"brand_ids":[checked option ids]}.
     */
    private String buildParams() {
        JsonObject params = new JsonObject();
        JsonArray brandIds = new JsonArray();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked() && checkBoxItemIds.get(i) == ITEM_BRAND) {
                brandIds.add((Integer) checkBoxes.get(i).getTag());
            }
        }
        if (brandIds.size() > 0) {
            params.add("brand_ids", brandIds);
        }
        return params.toString();
    }

    private void attach() {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        drawerLayout = new DrawerLayout(context);
        LinearLayout main = new LinearLayout(context);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeView(child);
            main.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        drawerLayout.addView(main, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(panel);
        int width = (int) (280 * context.getResources().getDisplayMetrics().density);
        drawerLayout.addView(scroll, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        content.addView(drawerLayout);
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END);
    }

    public void openDrawer() {
        if (drawerLayout != null) drawerLayout.openDrawer(Gravity.END);
    }

    public void closeDrawer() {
        if (drawerLayout != null) drawerLayout.closeDrawer(Gravity.END);
    }
}
