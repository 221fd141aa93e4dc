/*
 * Supplies the theme's page and list row backgrounds, built from named AppManager colours, and
 * passes through the progress bar drawable from ProgressDrawableProvider. One lazily created
 * instance serves all callers.
 */
package theme;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import app.config.AppManager;
import app.theme.ProgressDrawableProvider;

/**
 * The theme's backgrounds for pages and list rows, and its progress bar drawable.
 */
public class ThemeDrawables {

    private static volatile ThemeDrawables instance;

    public static ThemeDrawables getInstance() {
        if (instance == null) {
            synchronized (ThemeDrawables.class) {
                if (instance == null) {
                    instance = new ThemeDrawables();
                }
            }
        }
        return instance;
    }

    /** A list row: the list background, the separator colour while pressed. */
    public Drawable getListItemBackground() {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed is added before the empty state set because StateListDrawable uses the first
        // matching entry and the empty set matches any state; in the other order a pressed row
        // would never change colour.
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(AppManager.getInstance().getThemeColor("common_list_separate_line")));
        drawable.addState(new int[]{}, new ColorDrawable(AppManager.getInstance().getThemeColor("common_list_background")));
        return drawable;
    }

    /**
     * Gives the same result as getListItemBackground: a new StateListDrawable on each call.
     */
    public Drawable getItemBackground() {
        return getListItemBackground();
    }

    public Drawable getBackground() {
        return new ColorDrawable(AppManager.getInstance().getThemeColor("common_background"));
    }

    public Drawable getProgressDrawable() {
        return ProgressDrawableProvider.getInstance().createProgressDrawable();
    }
}
