/*
 * Opens the walkthrough route with request code 15 and supplies that screen's pager adapter. The
 * adapter's pages are found by probing numbered mipmap names from 1 upward until a name has no
 * resource. Tapping a page advances the pager; tapping the last page stores the configured
 * walkthrough version through VersionStore, sets RESULT_OK and finishes the activity, so the
 * opener gets the result under request code 15.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import app.config.AppManager;
import prefs.VersionStore;

/**
 * The walkthrough: its screen opens for request code 15, and its pages are the mipmaps
 * img_walkthrough_1_n_n, img_walkthrough_2_n_n ... A tap shows the next page; a tap on the last
 * saves the walkthrough version and closes the screen with RESULT_OK.
 */
public class WalkthroughHelper {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static WalkthroughHelper instance;

    public static WalkthroughHelper getInstance() {
        if (instance == null) {
            instance = new WalkthroughHelper();
        }
        return instance;
    }

    public void openWalkthroughPage(Activity activity) {
        ARouter.getInstance().build("/base/walkthrough").navigation(activity, 15);
    }

    public PagerAdapter getPagerAdapter(Activity activity) {
        List<Integer> pages = new ArrayList<>();
        // Probing stops at the first missing number: with images 1, 2 and 4, only pages 1 and 2
        // appear. If image 1 is missing, the list is empty and the pager has no pages.
        for (int i = 1; AppManager.getInstance().getMipmapId("img_walkthrough_" + i + "_n_n") != 0; i++) {
            pages.add(AppManager.getInstance().getMipmapId("img_walkthrough_" + i + "_n_n"));
        }
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each instantiation builds a fresh ImageView, which destroyItem removes again.
                ImageView page = new ImageView(activity);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(pages.get(position));
                page.setOnClickListener(view -> {
                    // The lambda captures its own position. With three pages, taps on positions 0
                    // and 1 move to pages 1 and 2, and a tap on position 2 finishes the
                    // walkthrough.
                    if (position < pages.size() - 1) {
                        ((ViewPager) container).setCurrentItem(position + 1);
                    } else {
                        finish(activity);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
    }

    private void finish(Activity activity) {
        Integer version = AppManager.getInstance().getLocalConfigHelper().getWalkthroughVersion();
        // A null version from the local config is saved as 0.
        VersionStore.saveVersion(activity, version != null ? version : 0);
        // The result is set before finish so that it reaches the opener's onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
