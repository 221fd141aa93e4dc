/*
 * Builds page indicator dots as oval GradientDrawables coloured by theme colour name. Each public
 * getter pairs one theme colour with either the selected look or the normal look. Every call
 * returns a new drawable. The single instance is created on first use.
 */
package theme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.config.AppManager;

/**
 * The dots of the page indicators, in the theme's colours: a selected dot is solid, a normal one is
 * the same colour, half transparent.
 */
public class ThemeDrawableManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * every thread.
     */
    private static volatile ThemeDrawableManager instance;

    public static ThemeDrawableManager getInstance() {
        if (instance == null) {
            synchronized (ThemeDrawableManager.class) {
                if (instance == null) {
                    instance = new ThemeDrawableManager();
                }
            }
        }
        return instance;
    }

    private Drawable dot(String colorName, boolean selected) {
        // A new drawable is made on each call, so the alpha set here never changes dots that were
        // handed out earlier.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(AppManager.getInstance().getThemeColor(colorName));
        // An alpha of 128 out of 255 leaves a normal dot about half opaque; a selected dot keeps
        // the full 255.
        dot.setAlpha(selected ? 255 : 128);
        return dot;
    }

    public Drawable getDotNormalBackgroundDrawable() {
        return dot("background_text_second", false);
    }

    public Drawable getDotSelectedBackgroundDrawable() {
        return dot("background_text_second", true);
    }

    public Drawable getDotNormalForegroundDrawable() {
        return dot("foreground_text_main", false);
    }

    public Drawable getDotSelectedForegroundDrawable() {
        return dot("foreground_text_main", true);
    }

    public Drawable getDotNormalFixedWhiteDrawable() {
        return dot("fixed_white", false);
    }

    public Drawable getDotSelectedFixedWhiteDrawable() {
        return dot("fixed_white", true);
    }

    public Drawable getDotNormalImageDrawable() {
        return dot("image_placeholder", false);
    }

    public Drawable getDotSelectedImageDrawable() {
        return dot("image_placeholder", true);
    }
}
