package app.palette;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

import app.config.AppManager;

/**
 * The theme's colours, named by key: each key is a colour resource of the app.
 */
public class ThemeConfig {

    private final Context context;

    public ThemeConfig() {
        context = AppManager.getInstance().getAppContext();
    }

    /**
     * The colour of the key.
     */
    public Integer getColor(String name) {
        return ContextCompat.getColor(context, getColorId(name));
    }

    /**
     * The colour resource id of the key, for callers that resolve it themselves.
     */
    public Integer getColorId(String name) {
        return ResourceHelper.getId(context, name, "color");
    }

    public int getProgressBackgroundColor() {
        return getColor("progress_background");
    }

    public int getProgressColor() {
        return getColor("progress_main");
    }

    public int getSecondaryProgressColor() {
        return getColor("progress_secondary");
    }

    public int getCornerBackgroundColor() {
        return getColor("corner_background");
    }
}
