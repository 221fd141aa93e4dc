/*
 * Stands in for MaskableFrameLayout (com.christophesmet.android.views.maskableframelayout), which
 * no registry here serves. Only the parts this app uses: a FrameLayout whose drawn content is
 * masked by a drawable stretched to its size (kept where the mask is opaque, by default). It
 * reads no custom XML attributes.
 */
package com.christophesmet.android.views.maskableframelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class MaskableFrameLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mDrawableMask;
    private Bitmap mFinalMask;

    public MaskableFrameLayout(Context context) {
        super(context);
        init();
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * An id of 0 removes the mask.
     */
    public void setMask(@DrawableRes int drawableRes) {
        setMask(drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setMask(Drawable drawable) {
        mDrawableMask = drawable;
        rebuildMask(getWidth(), getHeight());
        invalidate();
    }

    public Drawable getDrawableMask() {
        return mDrawableMask;
    }

    /**
     * How the mask combines with the content; DST_IN by default.
     */
    public void setPorterDuffXferMode(PorterDuff.Mode mode) {
        mPaint.setXfermode(new PorterDuffXfermode(mode));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildMask(w, h);
    }

    private void rebuildMask(int width, int height) {
        if (mFinalMask != null) {
            mFinalMask.recycle();
            mFinalMask = null;
        }
        if (mDrawableMask == null || width <= 0 || height <= 0) {
            return;
        }
        mFinalMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mFinalMask);
        mDrawableMask.setBounds(0, 0, width, height);
        mDrawableMask.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mFinalMask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(mFinalMask, 0, 0, mPaint);
        canvas.restoreToCount(saveCount);
    }
}
