/*
 * Binds the three menu adapters into a real RecyclerView, laid out at a fixed size, and reads the
 * text of the bound rows. The list adapter puts a header first, then a section row for an entry
 * without details and an item row whose layout depends on the view mode. The category adapter
 * shows a header only when it has data and uses image rows in either mode. The item adapter binds
 * backend items parsed with Gson.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.model.local.ViewModeEnum;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBean;
import com.ixvovo.mmrmmenu.model.local.MenuCategoryListData;
import com.ixvovo.mmrmmenu.model.local.MenuListData;
import com.ixvovo.mmrmnetwork.model.ImageUrlBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The menu adapters bind a header, section rows and rows of each view mode, and report taps.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuAdaptersTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ImageUrlBean image = new ImageUrlBean("http://127.0.0.1:18080/img/a.png");

    /**
     * Lays the list out exactly at 1080 by 4000 pixels so that view holders exist for every row;
     * it is called again after a view-mode change so that rows are bound with the new layout.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Fails with a NullPointerException when the row has no view holder, for example when it was
     * not laid out.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void menuListBindsHeaderSectionsImageRowsAndListRows() {
        MenuListAdapter adapter = new MenuListAdapter(activity);
        List<MenuListData> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        adapter.setHeaderText("Menu");
        adapter.setViewType(ViewModeEnum.IMAGE);
        MenuListData latte = new MenuListData(0, "Latte", "Milk coffee", "NT$90", image);
        // The entry with no summary, price or image becomes a section row; with the header this
        // makes three rows: header, Coffee, Latte.
        adapter.addAll(Arrays.asList(new MenuListData(10, "Coffee", null, null, null), latte));

        RecyclerView list = show(adapter);
        assertEquals(3, adapter.getItemCount());
        assertEquals("Menu", text(list, 0, com.ixvovo.mmrmmenu.R.id.header_text));
        assertEquals("Coffee", text(list, 1, com.ixvovo.mmrmbase.R.id.sectionHeader));
        assertEquals("Latte", text(list, 2, com.ixvovo.mmrmmenu.R.id.tv_title));
        assertEquals("NT$90", text(list, 2, com.ixvovo.mmrmmenu.R.id.tv_detail));
        // Tapping the item row reports the same MenuListData instance that was added.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList(latte), clicked);

        // In list mode, row 2 also binds the summary text.
        adapter.setViewType(ViewModeEnum.LIST);
        list = show(adapter);
        assertEquals("Milk coffee", text(list, 2, com.ixvovo.mmrmmenu.R.id.summary));
    }

    @Test
    public void menuCategoriesBindImageRowsAndAnEmptyListHasNoHeader() {
        MenuCategoryAdapter adapter = new MenuCategoryAdapter(activity);
        adapter.setViewType(ViewModeEnum.IMAGE);
        // An empty adapter has no rows, not even a header; once a category is added, its row sits
        // at position 1 behind the header.
        assertEquals(0, adapter.getItemCount());
        List<MenuCategoryListData> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        MenuCategoryListData drinks = new MenuCategoryListData(0, "Drinks", image);
        adapter.addAll(Arrays.asList(drinks));

        RecyclerView list = show(adapter);
        assertEquals("Drinks", text(list, 1, com.ixvovo.mmrmmenu.R.id.tv_title));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSame(drinks, clicked.get(0));

        // categories have image rows only, and show them in list mode too
        adapter.setViewType(ViewModeEnum.LIST);
        assertEquals("Drinks", text(show(adapter), 1, com.ixvovo.mmrmmenu.R.id.tv_title));
    }

    @Test
    public void menuItemsBindThePlatformsItems() {
        MenuItemAdapter adapter = new MenuItemAdapter(activity);
        // An item with an empty feature-image URL still binds its title and price.
        MenuItemInformationBean item = new Gson().fromJson(
                "{\"title\":\"Tea\",\"summary\":\"Green\",\"price\":\"NT$60\",\"feature_image\":{\"url\":\"\"}}",
                MenuItemInformationBean.class);
        adapter.addAll(Arrays.asList(item));
        RecyclerView list = show(adapter);
        assertEquals("Tea", text(list, 0, com.ixvovo.mmrmmenu.R.id.item_title));
        assertEquals("NT$60", text(list, 0, com.ixvovo.mmrmmenu.R.id.item_price));
    }
}
