package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Loads images from URLs into ImageViews (Glide).
 */
public class ImageHelper {

    private static final int CORNER_RADIUS_DP = 8;

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Rounds the given corners by 8dp.
     */
    public static void loadImageWithCorner(Context context, ImageView imageView, String url, RoundedCornersTransformation.CornerType cornerType) {
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP, context.getResources().getDisplayMetrics());
        Glide.with(context).load(url).transform(new RoundedCornersTransformation(radius, 0, cornerType)).into(imageView);
    }

    /**
     * A circle when circle is set, else all four corners rounded by 8dp.
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url, boolean circle) {
        if (circle) {
            Glide.with(context).load(url).circleCrop().into(imageView);
        } else {
            loadImageWithCorner(context, imageView, url, RoundedCornersTransformation.CornerType.ALL);
        }
    }
}
