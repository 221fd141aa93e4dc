/*
 * Gives form rows their backgrounds by their place in a section (single, top, middle or bottom),
 * and gives the check box its image. Each drawable is loaded anew on every call from the app
 * context held by AppManager.
 */
package theme;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ixletia.citylink.R;

import app.config.AppManager;

/**
 * The themed backgrounds of form rows by their place in a section, and the check box image.
 */
public class ThemeConfig {

    private static final ThemeConfig INSTANCE = new ThemeConfig();

    public static ThemeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Every getter comes through here, so each call gets its own Drawable object from
     * ContextCompat rather than a cached one.
     */
    private Drawable drawable(int resId) {
        return ContextCompat.getDrawable(AppManager.getInstance().getAppContext(), resId);
    }

    public Drawable getSingleItemBackground() {
        return drawable(R.drawable.bg_formkit_corner);
    }

    public Drawable getTopItemBackground() {
        return drawable(R.drawable.bg_formkit_top_corner);
    }

    public Drawable getMiddleItemBackground() {
        return drawable(R.drawable.bg_formkit_no_corner);
    }

    public Drawable getBottomItemBackground() {
        return drawable(R.drawable.bg_formkit_bottom_corner);
    }

    /**
     * A term row uses the same rounded-corner resource as a single row.
     */
    public Drawable getTermItemBackground() {
        return drawable(R.drawable.bg_formkit_corner);
    }

    public Drawable getCheckBoxDrawable() {
        return drawable(R.mipmap.btn_common_check_n);
    }
}
