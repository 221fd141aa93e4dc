package app.ui;

import com.ixletia.citylink.R;

/**
 * Dimension resource ids of the app's themed drawables.
 */
public final class DimenIds {

    public static final int BACKGROUND_CORNER_RADIUS = R.dimen.BACKGROUND_CORNER_RADIUS;
    public static final int PROGRESS_CORNER_RADIUS = R.dimen.PROGRESS_CORNER_RADIUS;

    private DimenIds() {
    }
}
