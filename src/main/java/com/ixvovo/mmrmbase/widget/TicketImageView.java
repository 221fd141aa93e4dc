/*
 * Layers a full-width ImageView and a TextView anchored to the bottom of the same FrameLayout, so
 * the text overlays the image rather than following it. The text starts hidden until
 * setBottomDescriptionTextViewVisibility(true) is called. Image setters without a limit keep the
 * constructor's layout. With a dp limit, the image view gets fixed pixel layout params in the
 * bitmap's ratio. The resource variant decodes the resource and takes that same sized path.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The image side of a ticket, with a description line over its bottom edge.
 */
public class TicketImageView extends FrameLayout {

    private final ImageView mImageView;
    private final TextView mBottomDescription;

    public TicketImageView(Context context) {
        this(context, null);
    }

    public TicketImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        // With wrap_content height, adjustViewBounds lets the height follow the image's aspect
        // ratio across the full width.
        mImageView.setAdjustViewBounds(true);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBottomDescription = new TextView(context);
        mBottomDescription.setGravity(Gravity.CENTER);
        mBottomDescription.setVisibility(GONE);
        // The text is added after the image and given bottom gravity, so it draws on top of the
        // image's lower edge.
        addView(mBottomDescription, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    /** The image is at most maxWidthDp wide, its height in proportion. */
    public void setImageBitmap(Bitmap bitmap, int maxWidthDp) {
        // maxWidthDp is converted to pixels, so 200 dp at density 2.0 becomes 400 px.
        int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxWidthDp, getResources().getDisplayMetrics());
        int width = Math.min(bitmap.getWidth(), maxWidth);
        // The height keeps the bitmap's ratio: an 800x400 bitmap with a 400 px cap gives 400x200
        // px, and a 300x150 bitmap keeps 300x150. Math.max(1, …) keeps a zero width from dividing
        // by zero. These params replace the constructor's match_parent width.
        mImageView.setLayoutParams(new LayoutParams(width, width * bitmap.getHeight() / Math.max(1, bitmap.getWidth())));
        mImageView.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setImageResource(int resId, int maxWidthDp) {
        // The resource must decode to a bitmap, because the sized path reads its width and height.
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId), maxWidthDp);
    }

    public void setBottomDescriptionText(int text) {
        mBottomDescription.setText(text);
    }

    public void setBottomDescriptionText(String text) {
        mBottomDescription.setText(text);
    }

    /** textSize is a dimension resource id. */
    public void setBottomDescriptionTextSize(int textSize) {
        // The dimension resource is resolved to whole pixels and set in px units, so no further
        // scaling applies.
        mBottomDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSize));
    }

    public void setBottomDescriptionTextColor(int textColor) {
        mBottomDescription.setTextColor(textColor);
    }

    public void setBottomDescriptionTextViewVisibility(boolean visibility) {
        // false sets GONE, the same state the constructor starts with.
        mBottomDescription.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setBottomDescriptionTextViewBackgroundColor(int color) {
        mBottomDescription.setBackgroundColor(color);
    }
}
