/*
 * Row that expands and collapses its content child sideways by animating the child's width between
 * zero and its natural width. onFinishInflate finds the arrow and content children by id, starts
 * the content hidden and routes taps on either to one toggle listener. onMeasure records the
 * content's natural width before each layout pass, and the toggle hands that width to a reusable
 * width animation started on this layout, swapping the arrow image as it goes.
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

public class HorizontalExpandableLayout extends LinearLayout {

    private static final int TOGGLE_DURATION_MS = 200;

    /**
     * Natural width of the content, refreshed on every onMeasure.
     */
    private int contentWidth = 0;

    /**
     * False at start, matching the hidden content set in onFinishInflate.
     */
    private boolean expanded;

    private LinearLayout parentLayout;

    private LinearLayout contentLayout;

    private ImageView arrowImage;

    private Context context;

    private WidthAnimation expandAnimation;

    private WidthAnimation collapseAnimation;

    private class HorizontalToggleClickListener implements View.OnClickListener {
        public final void onClick(View v) {
            // Cancels a toggle still running on this layout before starting the next one.
            clearAnimation();
            if (!expanded) {
                // expanding
                if (expandAnimation == null) {
                    expandAnimation = new WidthAnimation(contentLayout, contentWidth, true);
                    expandAnimation.setDuration(TOGGLE_DURATION_MS);
                } else {
                    // Reused animations get the latest measured width, so content that changed
                    // size expands to its current width.
                    expandAnimation.setSize(contentWidth);
                }
                startAnimation(expandAnimation);

                arrowImage.setImageResource(R.mipmap.btn_home_bg_memberinfo_less);
                expanded = true;
            } else {
                // Collapsing
                expanded = false;
                if (collapseAnimation == null) {
                    collapseAnimation = new WidthAnimation(contentLayout, contentWidth, false);
                    collapseAnimation.setDuration(TOGGLE_DURATION_MS);
                } else {
                    collapseAnimation.setSize(contentWidth);
                }
                startAnimation(collapseAnimation);

                arrowImage.setImageResource(R.mipmap.btn_home_bg_memberinfo_more);
            }
        }
    }

    public HorizontalExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LinearLayout getContentView() {
        return contentLayout;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        parentLayout = findViewById(R.id.parent_expandable_layout);
        contentLayout = findViewById(R.id.expandable_layout);
        arrowImage = findViewById(R.id.image);
        arrowImage.setOnClickListener(new HorizontalToggleClickListener());
        contentLayout.setOnClickListener(new HorizontalToggleClickListener());
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED width lets the content report its full width even while it is collapsed to
        // zero or GONE.
        contentLayout.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
        contentWidth = contentLayout.getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static class WidthAnimation extends Animation {

        private View view;

        private int size;

        private boolean expanding;

        private WidthAnimation(View view, int size, boolean expanding) {
            this.view = view;
            this.size = size;
            this.expanding = expanding;
        }

        public void setSize(int size) {
            this.size = size;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Width grows as size times progress when expanding and shrinks as size times the
            // remaining progress when collapsing; with size 300 at progress 0.25 that is 75 and
            // 225.
            int width = (int) (expanding ? (size * interpolatedTime) : (size * (1.0f - interpolatedTime)));
            view.getLayoutParams().width = width;
            view.requestLayout();

            // The content starts GONE, so the first frame makes it visible; after a collapse it
            // stays VISIBLE with width 0.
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

}
