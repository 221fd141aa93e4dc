/*
 * Pages a fixed list of views. instantiateItem adds the view at the position to the container and
 * returns that same view as the page key. isViewFromObject matches keys by identity, and
 * destroyItem removes the view again.
 */
package com.ixvovo.mmrmbase.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * A pager over a fixed list of views, one page each.
 */
public class GeneralPagerAdapter extends PagerAdapter {

    private final List<? extends View> mViews;

    public GeneralPagerAdapter(List<? extends View> views) {
        // The list is held by reference, not copied, so getCount follows the caller's list.
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
