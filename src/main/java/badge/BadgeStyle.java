/*
 * Gives a TextView the badge look: apply sets a new drawable filled with the theme colour
 * project_main as its background and uses fixed_white as its text colour.
 */
package badge;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import app.config.AppManager;

/**
 * The badge look: a round mark in the theme's badge colour.
 */
public class BadgeStyle {
    private static final BadgeStyle INSTANCE = new BadgeStyle();

    public static BadgeStyle getInstance() {
        return INSTANCE;
    }

    public Drawable getBadgeDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        // A radius far larger than any badge's half-height rounds the ends fully, giving a circle
        // on a square badge and a pill on a wider one.
        drawable.setCornerRadius(999);
        drawable.setColor(AppManager.getInstance().getThemeColor("project_main"));
        return drawable;
    }

    public static void apply(TextView badge) {
        badge.setBackground(INSTANCE.getBadgeDrawable());
        badge.setTextColor(AppManager.getInstance().getThemeColor("fixed_white"));
    }
}
