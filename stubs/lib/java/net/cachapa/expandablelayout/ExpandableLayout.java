/*
 * Stands in for ExpandableLayout (net.cachapa.expandablelayout), which no registry here serves.
 * Only the parts this app uses: a FrameLayout that shows a fraction of its content's height (or
 * width), animated between collapsed and expanded. It reads no custom XML attributes; it starts
 * collapsed and vertical unless android:orientation says horizontal.
 */
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Unlike the library, this stub keeps no saved instance state, so an expanded layout comes back
 * collapsed after its view is recreated.
 */
public class ExpandableLayout extends FrameLayout {

    public interface OnExpansionUpdateListener {
        /**
         * expansionFraction runs from 0 (collapsed) to 1 (expanded); state is one of State.
         */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    public static final class State {
        public static final int COLLAPSED = 0;
        public static final int COLLAPSING = 1;
        public static final int EXPANDING = 2;
        public static final int EXPANDED = 3;

        private State() {
        }
    }

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private int mDuration = 300;
    private float mExpansion;
    private int mOrientation = VERTICAL;
    private int mState = State.COLLAPSED;
    private ValueAnimator mAnimator;
    private OnExpansionUpdateListener mListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mOrientation = attrs.getAttributeIntValue(ANDROID_NAMESPACE, "orientation", VERTICAL);
        }
        setVisibility(GONE);
    }

    /**
     * Only the measured size is scaled by the expansion; unlike the library, which can shift the
     * child by a parallax amount while it opens, this stub never moves the child.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mOrientation == HORIZONTAL) {
            setMeasuredDimension(Math.round(width * mExpansion), height);
        } else {
            setMeasuredDimension(width, Math.round(height * mExpansion));
        }
    }

    public int getState() {
        return mState;
    }

    public boolean isExpanded() {
        return mState == State.EXPANDING || mState == State.EXPANDED;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        setExpanded(!isExpanded(), animate);
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (animate) {
            animateTo(target);
        } else {
            setExpansion(target);
        }
    }

    private void animateTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(mExpansion, target);
        animator.setDuration(mDuration);
        // The library animates with a fast-out-slow-in curve by default and lets callers set the
        // interpolator; this stub always uses a decelerate curve.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    setExpansion(target);
                }
                if (mAnimator == animation) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        // The state changes at once, so isExpanded() answers for the target while animating.
        mState = target == 0f ? State.COLLAPSING : State.EXPANDING;
        setVisibility(VISIBLE);
        animator.start();
    }

    public float getExpansion() {
        return mExpansion;
    }

    public void setExpansion(float expansion) {
        if (mExpansion == expansion) {
            return;
        }
        float delta = expansion - mExpansion;
        if (expansion == 0f) {
            mState = State.COLLAPSED;
        } else if (expansion == 1f) {
            mState = State.EXPANDED;
        } else if (delta < 0) {
            mState = State.COLLAPSING;
        } else if (delta > 0) {
            mState = State.EXPANDING;
        }
        setVisibility(mState == State.COLLAPSED ? GONE : VISIBLE);
        mExpansion = expansion;
        requestLayout();
        if (mListener != null) {
            mListener.onExpansionUpdate(expansion, mState);
        }
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * HORIZONTAL or VERTICAL.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        mListener = listener;
    }
}
