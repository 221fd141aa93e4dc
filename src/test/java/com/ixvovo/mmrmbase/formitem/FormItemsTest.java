/*
 * Builds the base module's form items in code with fluent setters and reads back what they show. A
 * recursive text collector gathers every TextView under a view so that content checks do not
 * depend on layout structure. Other tests check progress bar layers, applied color and width,
 * picker callbacks driven through a hidden NumberPicker method, information bar paging and titles
 * filled by source, and ticket image sizing.
 */
package com.ixvovo.mmrmbase.formitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ixletia.citylink.member.MemberScreens;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The base module's form items show what they are given.
 */
@RunWith(RobolectricTestRunner.class)
public class FormItemsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Walks the tree depth first and collects the text of each TextView, including subclasses such
     * as buttons; views that are neither TextViews nor groups add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void progressViewFillsTheSecondaryLayerOnceTheMaximumIsReached() {
        // Progress 40 of a maximum of 100 goes into the primary layer, and the secondary layer
        // stays at 0.
        ProgressView view = new ProgressView(context).setProgressBarMaxValue(100).setProgressBarProgressValue(40);
        ProgressBar bar = view.getView().findViewById(ResourceIds.progressBar);
        assertEquals(40, bar.getProgress());
        assertEquals(0, bar.getSecondaryProgress());

        // Once the progress of 150 passes the maximum of 100, the primary layer drops to 0 and the
        // secondary layer is drawn full at 100.
        view.setProgressBarProgressValue(150);
        assertEquals(0, bar.getProgress());
        assertEquals(100, bar.getSecondaryProgress());

        // A maximum of 0 is raised to 1; progress 3 is past it, so the secondary layer is full at
        // 1.
        view.setProgressBarMaxValue(0).setProgressBarProgressValue(3);
        assertEquals(1, bar.getMax());
        assertEquals(1, bar.getSecondaryProgress());
    }

    @Test
    public void textItemsShowTheirTitlesAndReportTaps() {
        // Only containment is checked, so the order in which texts appear does not matter.
        assertTrue(texts(new SubTextItem(context).setTitleText("Title").setSubTitleText("Sub").getView())
                .containsAll(List.of("Title", "Sub")));
        assertTrue(texts(new RelatedLinkItem(context).setTitleText("Link").setSubtitleText("More").getRootLayout())
                .containsAll(List.of("Link", "More")));
        assertTrue(texts(new RecordView(context).setTitleText("Purchase").setAmountText("+20")
                .setKeyValueData(List.of(new KeyValueBean("Store", "Xinyi"))).build().getView())
                .containsAll(List.of("Purchase", "+20", "Store", "Xinyi")));
        assertTrue(texts(new PopupMenuButtonItem(context).setButtonText("Menu").getView()).contains("Menu"));

        // A one-element array lets the lambda count taps, since a captured local cannot be
        // reassigned.
        int[] taps = {0};
        DetailItem detail = new DetailItem(context).setTitleText("Detail").setOnClickListener(v -> taps[0]++);
        assertTrue(texts(detail.getView()).contains("Detail"));
        // The tap goes to rootLayout inside the item's view, which is where the listener is
        // expected to sit.
        detail.getView().findViewById(ResourceIds.rootLayout).performClick();
        assertEquals(1, taps[0]);
    }

    @Test
    public void buttonColorResourceAndRecordKeyWidthAreApplied() {
        PopupMenuButtonItem button = new PopupMenuButtonItem(context).setButtonText("Menu")
                .setButtonTextColor(com.ixletia.citylink.R.color.image_placeholder);
        assertEquals(0xFFE0E0E0, textView(button.getView(), "Menu").getCurrentTextColor());

        List<KeyValueBean> pairs = List.of(new KeyValueBean("Store", "Xinyi"));
        // Two records with the same pair, one with the default key width and one with
        // setKeyTextViewWidth(20); the 20-character key gets the larger minimum width.
        int widest = textView(new RecordView(context).setKeyValueData(pairs).build().getView(), "Store").getMinWidth();
        int twentyCharacters = textView(new RecordView(context).setKeyValueData(pairs).setKeyTextViewWidth(20).build().getView(), "Store").getMinWidth();
        assertTrue(twentyCharacters > widest);
    }

    @Test
    public void pickerTakesFirstLevelOptionsWithoutSubOptions() {
        List<String> picked = new ArrayList<>();
        SearchDrawerItem item = new SearchDrawerItem(context);
        // The second list holds the sub-options of each first-level option: Drinks has Tea and
        // Coffee, while All and Gifts have none.
        item.setPickerData(List.of("All", "Drinks", "Gifts"), List.of(List.of(), List.of("Tea", "Coffee"), List.of()),
                (first, second) -> picked.add(first + "/" + second));
        // Settling on Drinks fills the second wheel with its sub-options. Each first-level change
        // reports "first/second" with the second index at 0, which gives "1/0" and then "2/0".
        scrollTo(item.mOption1Picker, 1);
        assertEquals(List.of("Tea", "Coffee"), List.of(item.mOption2Picker.getDisplayedValues()));
        scrollTo(item.mOption1Picker, 2);
        assertEquals(List.of("1/0", "2/0"), picked);
    }

    /** As a scroll of the wheel settles on the value. */
    private static void scrollTo(NumberPicker picker, int value) {
        // setValueInternal with notify set to true runs the value-change listener, as a user
        // scroll would; it is not public, so it is called through reflection.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    private static TextView textView(View root, String text) {
        // Returns the first TextView under root whose text matches exactly; get() fails the test
        // when none is found.
        return MemberScreens.find(root, TextView.class).stream().filter(view -> text.equals(view.getText().toString())).findFirst().get();
    }

    @Test
    public void informationBarPagesItsItemsAndFillsTitlesBySource() {
        // Three items, two of them titled from the "points" source and one from "expiring", with
        // button ids 100 to 102.
        List<InformationModel> models = new Gson().fromJson("["
                + "{\"top\":{\"title_source\":\"points\"},\"button\":{\"button_id\":100}},"
                + "{\"top\":{\"title_source\":\"expiring\"},\"button\":{\"button_id\":101}},"
                + "{\"top\":{\"title_source\":\"points\"},\"button\":{\"button_id\":102}}]",
                new TypeToken<List<InformationModel>>() { }.getType());
        List<Integer> clicked = new ArrayList<>();
        InformationBar bar = new InformationBar(context).setData(models)
                .setItemClickListener(model -> clicked.add(model.getButton().getButton_id()));
        bar.build();

        ViewPager pager = bar.getView().findViewById(ResourceIds.pager);
        // Three items are spread over two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // Setting the "points" value fills each item titled from that source, such as item 2,
        // while the "expiring" item 1 keeps the placeholder title.
        bar.setTitleSourceData("points", "1,250");
        assertTrue(texts(bar.getInformationItem(2).getView()).contains("1,250"));
        assertTrue(texts(bar.getInformationItem(1).getView()).contains(context.getString(com.ixletia.citylink.R.string.g_info_titleplaceholder)));
        // Tapping item 1 reports its model, whose button id is 101.
        bar.getInformationItem(1).getRootLayout().performClick();
        assertEquals(List.of(101), clicked);
    }

    @Test
    public void ticketShowsItsTextsKeyValuesAndAnImageNoWiderThanAsked() {
        TicketView ticket = new TicketView(context).setLabelText("Coupon").setTitleText("Free coffee")
                .setKeyValueData(List.of(new KeyValueBean("Valid", "2026/12/31")));
        // A 400x200 bitmap capped at 100 dp gets a width of 100 times the density in pixels and
        // keeps its 2:1 ratio, so its height is half that; at density 1 the result is 100 by 50.
        ticket.setImageBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100);
        assertTrue(texts(ticket.getRootLayout()).containsAll(List.of("Coupon", "Free coffee", "2026/12/31")));
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals((int) (100 * density), ticket.getTicketImageView().getImageView().getLayoutParams().width);
        assertEquals((int) (100 * density) / 2, ticket.getTicketImageView().getImageView().getLayoutParams().height);
    }
}
