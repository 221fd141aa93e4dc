/*
 * Header with content below that expands and collapses the content by animating its height between
 * zero and its natural height. Taps on the header layout or the content run one toggle, which
 * starts a height animation on this layout and swaps the arrow image. Heights are measured in
 * onMeasure only while their cached values are still zero, so the first nonzero measurement is
 * kept.
 */
package com.ixletia.citylink.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixletia.citylink.R;

public class VerticalExpandableLayout extends LinearLayout {

    private int contentHeight = 0;

    private int parentHeight = 0;

    private boolean expanded;

    private Context context;

    private LinearLayout parentLayout;

    private LinearLayout contentLayout;

    private ImageView arrowImage;

    private Animation expandAnimation;

    private Animation collapseAnimation;

    private class VerticalToggleClickListener implements OnClickListener {
        public final void onClick(View v) {

            // Cancels a toggle still running on this layout first.
            clearAnimation();
            if (!expanded) {
                // Each animation is built once and keeps the content height it saw then; later
                // changes to contentHeight do not reach it.
                if (expandAnimation == null) {
                    // Expanding
                    expandAnimation = new HeightAnimation(contentLayout, contentHeight, true);
                    expandAnimation.setDuration(200);
                }
                startAnimation(expandAnimation);
                arrowImage.setImageResource(R.mipmap.img_brand_less_n_n);
                expanded = true;
            } else {
                expanded = false;
                // collapsing
                if (collapseAnimation == null) {
                    collapseAnimation = new HeightAnimation(contentLayout, contentHeight, false);
                    collapseAnimation.setDuration(200);
                }
                startAnimation(collapseAnimation);
                arrowImage.setImageResource(R.mipmap.img_brand_more_n_n);
            }
        }
    }

    class HeightAnimation extends Animation {
        private View view;

        private int originalHeight;

        private boolean isExpanding;

        public HeightAnimation(View view, int originalHeight, boolean isExpanding) {
            this.view = view;
            this.originalHeight = originalHeight;
            this.isExpanding = isExpanding;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Expanding sets the height to originalHeight times progress, collapsing to
            // originalHeight times the remaining progress; with originalHeight 120 at progress 0.5
            // both give 60, and collapsing ends at 0.
            int height = (int) (isExpanding ? (originalHeight * interpolatedTime) : (originalHeight * (1.0f - interpolatedTime)));
            view.getLayoutParams().height = height;
            view.requestLayout();

            // Content starts GONE from onFinishInflate; the first frame reveals it, and collapsed
            // content stays VISIBLE at height 0.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return false;
        }
    }

    public VerticalExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        parentLayout = findViewById(R.id.parent_expandable_layout);
        contentLayout = findViewById(R.id.expandable_layout);
        arrowImage = findViewById(R.id.image);

        parentLayout.setOnClickListener(new VerticalToggleClickListener());
        contentLayout.setOnClickListener(new VerticalToggleClickListener());
        // Collapsed at start, matching expanded being false.
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (contentHeight == 0) {
            // UNSPECIFIED height lets the content report its full height even while hidden; a
            // measured 0 leaves the cache empty, so it is tried again on the next pass.
            contentLayout.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
            contentHeight = contentLayout.getMeasuredHeight();
        }

        if (parentHeight == 0) {
            parentLayout.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
            parentHeight = parentLayout.getMeasuredHeight();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
