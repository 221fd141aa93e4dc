/*
 * Static wrappers over Glide that load a URL into an ImageView as is, with chosen corners rounded
 * by 8dp, as a circle, or into a Bitmap passed to a callback. loadRoundImage reuses
 * loadImageWithCorner for its non-circle case.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Loads images from URLs into ImageViews (Glide).
 */
public class ImageHelper {

    /**
     * In dp; loadImageWithCorner turns it into pixels for the current screen density.
     */
    private static final int CORNER_RADIUS_DP = 8;

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Rounds the given corners by 8dp.
     */
    public static void loadImageWithCorner(Context context, ImageView imageView, String url, RoundedCornersTransformation.CornerType cornerType) {
        // At density 3.0 the 8dp radius becomes 24 pixels; the cast drops any fraction.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP, context.getResources().getDisplayMetrics());
        // The 0 is the transformation's margin, so the rounding starts at the image's edge.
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

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Hands the image over once it has loaded; nothing happens when it fails.
     */
    public static void loadImageBitmap(Context context, String url, BitmapCallback callback) {
        // A CustomTarget has no view, so the request is tied only to the lifecycle of the context
        // given to Glide.with.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource);
            }

            // Nothing to release here: the target keeps no reference to the bitmap it handed on.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
