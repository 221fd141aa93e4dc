/*
 * Checks under Robolectric that the app's drawable builders take their colours and sizes from
 * resources. The progress drawable is a LayerDrawable. Its background layer is a GradientDrawable
 * in the progress background colour, and its progress layer is a ClipDrawable that wraps a
 * GradientDrawable in the main progress colour. The corner drawable is a GradientDrawable with the
 * corner colour and the corner radius dimension. Expected values are read from the same
 * Application's resources, so a resource change does not break the tests.
 */
package app.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import com.ixletia.citylink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import theme.CornerDrawableFactory;

@RunWith(RobolectricTestRunner.class)
public class ThemedDrawablesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void progressDrawableTakesTheThemeColours() {
        LayerDrawable layers = (LayerDrawable) ProgressDrawableProvider.getInstance().createProgressDrawable();
        // If a layer id is missing, findDrawableByLayerId gives null, and the test then fails on
        // the getColor call rather than on an assertion.
        GradientDrawable background = (GradientDrawable) layers.findDrawableByLayerId(android.R.id.background);
        assertEquals(ContextCompat.getColor(app, R.color.progress_background), background.getColor().getDefaultColor());
        ClipDrawable progress = (ClipDrawable) layers.findDrawableByLayerId(android.R.id.progress);
        assertEquals(ContextCompat.getColor(app, R.color.progress_main),
                ((GradientDrawable) progress.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void cornerDrawableIsRoundedInTheThemeColour() {
        GradientDrawable corner = (GradientDrawable) CornerDrawableFactory.getInstance().createCornerDrawable();
        assertEquals(ContextCompat.getColor(app, R.color.corner_background), corner.getColor().getDefaultColor());
        // getDimension returns pixels for the test's display density; the 0.01 tolerance absorbs
        // float rounding between the two values.
        assertEquals(app.getResources().getDimension(R.dimen.corner_radius), corner.getCornerRadius(), 0.01);
    }
}
