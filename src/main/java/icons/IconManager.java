package icons;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import app.config.AppManager;

/**
 * The app's state icons.
 */
public class IconManager {
    private static final IconManager INSTANCE = new IconManager();

    public static IconManager getInstance() {
        return INSTANCE;
    }

    /**
     * A check mark while the view is selected, nothing otherwise.
     */
    public Drawable getSelectIconDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(
                AppManager.getInstance().getAppContext(), AppManager.getInstance().getMipmapId("btn_common_check_n")));
        return drawable;
    }
}
