/*
 * Builds an ad carousel inside a FrameLayout form item: a ViewPager of pages made in code, with a
 * dot indicator laid over its bottom edge. Callers set the CMS items and the hide flags first,
 * then call build, which makes one page per item, attaches a fresh adapter and starts auto-scroll.
 * A main-thread Handler reposts the scroll runnable every AUTO_SCROLL_MS while at least two pages
 * exist, and pause and resume remove or repost it. Brand details arrive later through
 * setBrandInfo, which finds each page's views by tag.
 */
package com.ixvovo.mmrmcms.formitem;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.function.Consumer;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.wmaformview.FormItem;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * The home screen's ad carousel: one page per CMS item (its image, title, description, date and
 * brand), scrolling on by itself every few seconds; a tap hands the item to the click listener.
 */
public class HomeAd extends FormItem {

    private static final long AUTO_SCROLL_MS = 4000;

    private final ViewPager pager;
    private final CircleIndicator indicator;
    /**
     * Posting on the main looper keeps setCurrentItem on the UI thread whatever thread resumes the
     * scroll.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can cancel the chain that postDelayed started.
     */
    private final Runnable scroll = this::scrollToNext;

    private final List<CMSSearchListItemBean> items = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private Consumer<CMSSearchListItemBean> adClickListener;
    private boolean brandImageHidden;
    private boolean brandLabelHidden;
    private boolean dateHidden;
    private boolean descriptionHidden;
    private boolean leftInformationBarVisible = true;
    /**
     * Auto-scroll is off until build or resumeAutoScroll turns it on.
     */
    private boolean paused = true;

    public HomeAd(Context context) {
        super(context);
        FrameLayout root = (FrameLayout) getView();
        pager = new ViewPager(context);
        pager.setAdapter(new GeneralPagerAdapter(pages));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(context.getResources().getDisplayMetrics().widthPixels * 9f / 16f)));
        indicator = new CircleIndicator(context);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(24 * context.getResources().getDisplayMetrics().density), Gravity.BOTTOM));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public HomeAd setBrandImageHidden(boolean hidden) {
        brandImageHidden = hidden;
        return this;
    }

    public HomeAd setDateHidden(boolean hidden) {
        dateHidden = hidden;
        return this;
    }

    /**
     * "none" hides the page dots; any other type shows them.
     */
    public HomeAd setPagerControlType(String type) {
        indicator.setVisibility(TextUtils.equals(type, "none") ? View.GONE : View.VISIBLE);
        return this;
    }

    public HomeAd setAdClickListener(Consumer<CMSSearchListItemBean> listener) {
        adClickListener = listener;
        return this;
    }

    /**
     * This flag and the other hide flags are read only in createPage, so they take effect on the
     * next build.
     */
    public void setAdDescriptionHidden(boolean hidden) {
        descriptionHidden = hidden;
    }

    public void setBrandLabelHidden(boolean hidden) {
        brandLabelHidden = hidden;
    }

    /**
     * Shows or hides the bar at the left of each page that holds the brand.
     */
    public void setLeftInformationBarVisibility(boolean visible) {
        leftInformationBarVisible = visible;
        for (View page : pages) {
            // Every page made by createPage carries a view tagged "brand", and this lookup depends
            // on that tag.
            page.findViewWithTag("brand").setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCMSData(List<CMSSearchListItemBean> data) {
        items.clear();
        items.addAll(data);
    }

    /**
     * Puts the brand's name and image on the pages of its items.
     */
    public void setBrandInfo(int brandId, BrandInformationBean brand) {
        // Pages are built from items in the same order, so index i of pages matches index i of
        // items. Every page of a matching item gets the brand's title, and its small image when
        // one is given.
        for (int i = 0; i < pages.size(); i++) {
            if (items.get(i).getBrand_id() == brandId) {
                View bar = pages.get(i).findViewWithTag("brand");
                ((TextView) bar.findViewWithTag("brand_label")).setText(brand.getTitle());
                if (brand.getFeature_image_small() != null) {
                    ImageHelper.loadImage(bar.getContext(), bar.findViewWithTag("brand_image"), brand.getFeature_image_small().getUrl());
                }
            }
        }
    }

    /**
     * Makes a page for each item and starts scrolling.
     */
    public HomeAd build() {
        // Old pages are dropped and rebuilt from the current items, and a new adapter is attached
        // so the pager shows the new list.
        pages.clear();
        for (CMSSearchListItemBean item : items) {
            pages.add(createPage(item));
        }
        pager.setAdapter(new GeneralPagerAdapter(pages));
        indicator.setViewPager(pager);
        // Applies the stored bar visibility to the pages just made, since createPage itself leaves
        // the bar visible.
        setLeftInformationBarVisibility(leftInformationBarVisible);
        resumeAutoScroll();
        return this;
    }

    public boolean isPause() {
        return paused;
    }

    public void pauseAutoScroll() {
        paused = true;
        handler.removeCallbacks(scroll);
    }

    public void resumeAutoScroll() {
        // Removing any pending post first keeps two scroll chains from running at once when resume
        // is called repeatedly.
        handler.removeCallbacks(scroll);
        // With zero or one page there is nothing to scroll to, so the carousel counts as paused.
        paused = pages.size() < 2;
        if (!paused) {
            handler.postDelayed(scroll, AUTO_SCROLL_MS);
        }
    }

    /**
     * A scroll that is already pending stops on its own, because scrollToNext neither moves nor
     * reposts when fewer than two pages remain.
     */
    public void clearData() {
        items.clear();
        pages.clear();
        pager.setAdapter(new GeneralPagerAdapter(pages));
    }

    private void scrollToNext() {
        if (pages.size() > 1) {
            // Wraps back to the first page; with 3 pages the index goes 0, 1, 2 and then (2 + 1) %
            // 3 = 0. Each run posts the next one.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            handler.postDelayed(scroll, AUTO_SCROLL_MS);
        }
    }

    private View createPage(CMSSearchListItemBean item) {
        Context context = getView().getContext();
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item.getFeature_image() != null) {
            ImageHelper.loadImage(context, image, item.getFeature_image().getUrl());
        }
        page.addView(image);

        LinearLayout caption = new LinearLayout(context);
        caption.setOrientation(LinearLayout.VERTICAL);
        caption.setBackgroundColor(0x66000000);
        caption.addView(text(context, item.getTitle(), false));
        caption.addView(text(context, item.getSummary(), descriptionHidden));
        caption.addView(text(context, item.getRelease_starts_at(), dateHidden));
        page.addView(caption, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout brand = new LinearLayout(context);
        brand.setTag("brand");
        brand.setOrientation(LinearLayout.VERTICAL);
        ImageView brandImage = new ImageView(context);
        brandImage.setTag("brand_image");
        brandImage.setVisibility(brandImageHidden ? View.GONE : View.VISIBLE);
        brand.addView(brandImage);
        // The label starts empty; setBrandInfo fills it once the brand information arrives.
        TextView brandLabel = text(context, "", brandLabelHidden);
        brandLabel.setTag("brand_label");
        brandLabel.setVisibility(brandLabelHidden ? View.GONE : View.VISIBLE);
        brand.addView(brandLabel);
        page.addView(brand, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));

        // The listener is read at tap time, so a listener set after build still receives the taps.
        page.setOnClickListener(view -> {
            if (adClickListener != null) {
                adClickListener.accept(item);
            }
        });
        return page;
    }

    private static TextView text(Context context, String value, boolean hidden) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        // An empty or null value hides its line even when the item's flag would show it.
        view.setVisibility(hidden || TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        return view;
    }
}
