package app.ui;

import com.ixletia.citylink.R;

/**
 * Drawable resource ids of the app's themed drawables.
 */
public final class DrawableIds {

    public static final int PROGRESS_LAYER = R.drawable.progress_layer;

    private DrawableIds() {
    }
}
