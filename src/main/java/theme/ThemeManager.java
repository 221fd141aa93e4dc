/*
 * Gives the base screens their navigation icons, page background, primary colour and divider
 * colour, all read through AppManager by mipmap or theme colour name. The singleton is created on
 * first use with double-checked locking. It keeps no state of its own, so every call reads the
 * theme again.
 */
package theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.config.AppManager;

/**
 * The theme's shared icons and colours for the base screens.
 */
public class ThemeManager {

    private static volatile ThemeManager instance;

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    private Context context() {
        return AppManager.getInstance().getAppContext();
    }

    public Drawable getBackIcon() {
        // The mipmap id is looked up by name through AppManager when the call is made, and the
        // icon is then loaded with the app context.
        return ContextCompat.getDrawable(context(), AppManager.getInstance().getMipmapId("btn_nav_back_n"));
    }

    public Drawable getForwardIcon() {
        return ContextCompat.getDrawable(context(), AppManager.getInstance().getMipmapId("btn_nav_forward_n"));
    }

    public Drawable getPageBackground() {
        return new ColorDrawable(AppManager.getInstance().getThemeColor("common_background"));
    }

    public int getPrimaryColor() {
        return AppManager.getInstance().getThemeColor("common_primary");
    }

    public int getDividerColor() {
        return AppManager.getInstance().getThemeColor("common_divider");
    }
}
