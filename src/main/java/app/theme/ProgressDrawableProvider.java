/*
 * Builds the ProgressBar drawable for the current theme. It loads the layer list resource, copies
 * it, and rounds and colors its background layer. It then replaces the progress and secondary
 * progress layers with rounded, left-clipped shapes colored from AppManager's ThemeConfig. Both
 * the context and the theme config come from AppManager, so this only works after AppManager.init
 * has set them; before that, getThemeConfig returns null.
 */
package app.theme;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import app.config.AppAwareComponent;
import app.ui.DimenIds;
import app.ui.DrawableIds;

import app.config.AppManager;

/**
 * 進度條 Drawable 提供者
 * <p>
 * 負責從主題配置中應用進度條顏色，提供進度條使用的 Drawable。
 * </p>
 */
public class ProgressDrawableProvider extends AppAwareComponent {
    private ProgressDrawableProvider() {
    }


    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static ProgressDrawableProvider instance;

    public static ProgressDrawableProvider getInstance() {
        if (instance == null) {
            synchronized (ProgressDrawableProvider.class) {
                if (instance == null) {
                    instance = new ProgressDrawableProvider();
                }
            }
        }
        return instance;
    }

    public Drawable createProgressDrawable() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), DrawableIds.PROGRESS_LAYER);

        if (drawable != null && drawable.getConstantState() != null) {
            // A new drawable is built from the constant state, so the layer edits below apply to
            // this copy rather than to the object getDrawable returned. The cast requires
            // PROGRESS_LAYER to be a layer list.
            LayerDrawable layerDrawable = (LayerDrawable) drawable.getConstantState().newDrawable();
            drawable = layerDrawable;

            // Background layer
            GradientDrawable backgroundDrawable = (GradientDrawable)
                    layerDrawable.findDrawableByLayerId(android.R.id.background);
            // The background layer must be a GradientDrawable for the cast above to succeed. It
            // keeps its place in the layer list; only its corner radius and color change.
            backgroundDrawable.setCornerRadius(getContext().getResources().getDimension(DimenIds.BACKGROUND_CORNER_RADIUS));
            backgroundDrawable.setColor(AppManager.getInstance().getThemeConfig().getProgressBackgroundColor());

            // Progress layer
            GradientDrawable progressDrawable = new GradientDrawable();
            progressDrawable.setCornerRadius(getContext().getResources().getDimension(DimenIds.PROGRESS_CORNER_RADIUS));
            progressDrawable.setColor(AppManager.getInstance().getThemeConfig().getProgressColor());
            // A ClipDrawable shows a share of its width set by its level, from 0 to 10000,
            // starting at the left. For example, a ProgressBar at 40 of 100 sets level 4000 and
            // shows the left 40%.
            ClipDrawable clipProgress = new ClipDrawable(progressDrawable, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);
            layerDrawable.setDrawableByLayerId(android.R.id.progress, clipProgress);

            // Secondary progress (buffer) layer
            GradientDrawable secondaryProgressDrawable = new GradientDrawable();
            secondaryProgressDrawable.setCornerRadius(getContext().getResources().getDimension(DimenIds.PROGRESS_CORNER_RADIUS));
            secondaryProgressDrawable.setColor(AppManager.getInstance().getThemeConfig().getSecondaryProgressColor());
            ClipDrawable clipSecondaryProgress = new ClipDrawable(secondaryProgressDrawable
                    , Gravity.LEFT, ClipDrawable.HORIZONTAL);
            layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, clipSecondaryProgress);
        }

        // If the resource has no constant state or is missing, the drawable returns unchanged (or
        // null) without theme colors.
        return drawable;
    }
}
