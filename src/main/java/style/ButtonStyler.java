/*
 * Styles a TextView as the theme's main button: a rounded background whose colour follows the
 * enabled state, and the theme's button text colour.
 */
package style;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import app.config.AppManager;

/**
 * The theme's main button: primary background, light text, and a grey look while disabled.
 */
public class ButtonStyler {

    public static void apply(TextView button) {
        // The disabled entry comes first because a ColorStateList takes the first matching state
        // set, and the empty set matches any state, so it must come last.
        int[][] states = {{-android.R.attr.state_enabled}, {}};
        GradientDrawable background = new GradientDrawable();
        // The radius is 8 dp in pixels: at density 2.0 it is 16 px.
        background.setCornerRadius(8 * button.getResources().getDisplayMetrics().density);
        background.setColor(new ColorStateList(states, new int[]{
                AppManager.getInstance().getThemeColor("common_button_disabled"),
                AppManager.getInstance().getThemeColor("common_primary")}));
        button.setBackground(background);
        button.setTextColor(AppManager.getInstance().getThemeColor("common_button_text"));
    }
}
