/*
 * Builds rounded, theme-colored background drawables through one lazily created, shared factory
 * instance.
 */
package theme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ixletia.citylink.R;

import app.config.AppManager;

import app.config.AppAwareComponent;

public class CornerDrawableFactory extends AppAwareComponent {

    private static CornerDrawableFactory instance;

    private CornerDrawableFactory(){

    }

    public static CornerDrawableFactory getInstance(){
        // Checks again under the class lock before creating the instance.
        if(instance == null){
            synchronized (CornerDrawableFactory.class){
                if(instance == null){
                    instance = new CornerDrawableFactory();
                }
            }
        }

        return instance;
    }

    /**
     * Returns a new GradientDrawable on every call, so views never share one; the radius is the
     * corner_radius dimension in pixels and the color comes from the current theme config.
     */
    public Drawable createCornerDrawable(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.corner_radius));
        drawable.setColor(AppManager.getInstance().getThemeConfig().getCornerBackgroundColor());
        return drawable;
    }
}
