/*
 * Shows walkthrough pages in a ViewPager with a circle page indicator. The pager adapter comes
 * from WalkthroughHelper, and back simply closes the screen.
 */
package com.ixvovo.mmrmbase;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ixvovo.mmrmbase.helper.WalkthroughHelper;

import me.relex.circleindicator.CircleIndicator;

public class WalkthroughActivity extends BaseActivity {
    protected ViewPager viewPager;
    protected CircleIndicator pageIndicator;

    private void bindViews() {
        viewPager = findViewById(ViewResIds.walkthroughPager);
        pageIndicator = findViewById(ViewResIds.walkthroughIndicator);
    }

    @Override
    protected int getContentView() {
        return LayoutResIds.activityWalkthrough;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        viewPager.setAdapter(WalkthroughHelper.getInstance().getPagerAdapter(this));
        // Attached after the adapter is set, so the indicator can read the pager's pages.
        pageIndicator.setViewPager(viewPager);
    }
}
