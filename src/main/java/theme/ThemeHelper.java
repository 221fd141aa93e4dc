package theme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Themed drawables of the member screens: the divider between the login's accessory buttons.
 */
public class ThemeHelper {

    private static final ThemeHelper INSTANCE = new ThemeHelper();

    public static ThemeHelper getInstance() {
        return INSTANCE;
    }

    public Drawable getDividerDrawable() {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(ThemeManager.getInstance().getDividerColor());
        divider.setSize(1, 1);
        return divider;
    }
}
