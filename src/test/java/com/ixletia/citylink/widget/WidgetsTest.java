/*
 * Exercises three custom views with the application context and no activity: the two-option switch
 * button, the dot indicator and the vertical expandable layout. Each test builds its view in code,
 * drives it through public calls or simulated clicks, and then checks child selection, drawable
 * alpha or the arrow image.
 */
package com.ixletia.citylink.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.model.local.SwitchButtonBean;
import com.ixvovo.mmrmbase.widget.SlideDotCircleIndicator;
import com.ixvovo.mmrmbase.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * The views are never attached to a window, so the application context is enough to create
     * them.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchButtonKeepsOneOptionSelectedAndReportsNewChoicesOnly() {
        SwitchButton button = new SwitchButton(context);
        List<Integer> clicks = new ArrayList<>();
        // The listener only records the ids it receives, so the final list shows which clicks
        // counted as a change.
        button.setSwitchButtonClickListener(clicks::add);
        button.addOption(new SwitchButtonBean(1, R.mipmap.img_brand_less_n_n, R.mipmap.img_brand_more_n_n));
        button.addOption(new SwitchButtonBean(2, R.mipmap.img_brand_less_n_n, R.mipmap.img_brand_more_n_n));

        // Selection is by option id, not by position; the first option added carries id 1, so
        // child 0 becomes selected.
        button.setSelected(1);
        assertTrue(button.getChildAt(0).isSelected());
        button.getChildAt(1).performClick();
        // The second click on the option that is already selected must not reach the listener,
        // which is why clicks ends up holding a single 2.
        button.getChildAt(1).performClick();

        assertFalse(button.getChildAt(0).isSelected());
        assertTrue(button.getChildAt(1).isSelected());
        assertEquals(2, button.getSelectedId());
        assertEquals(List.of(2), clicks);
    }

    @Test
    public void dotIndicatorGivesTheSelectedDotTheSolidThemeDot() {
        SlideDotCircleIndicator indicator = new SlideDotCircleIndicator(context);
        // This asks for three dots with index 1 selected; the selected dot's background is fully
        // opaque (255) and the other dots are half-transparent (128).
        indicator.createIndicators(3, 1);
        assertEquals(3, indicator.getChildCount());
        assertEquals(255, ((GradientDrawable) indicator.getChildAt(1).getBackground()).getAlpha());
        assertEquals(128, ((GradientDrawable) indicator.getChildAt(0).getBackground()).getAlpha());

        // A second call with a smaller count rebuilds the dots instead of appending to them, which
        // leaves one child.
        indicator.createIndicators(1, 0);
        assertEquals(1, indicator.getChildCount());
    }

    @Test
    public void expandableLayoutTogglesItsContentOnTap() {
        VerticalExpandableLayout layout = new VerticalExpandableLayout(context, null);
        LinearLayout parent = new LinearLayout(context);
        // The header, the arrow and the content carry the ids that the layout is expected to look
        // up once it finishes inflating.
        parent.setId(R.id.parent_expandable_layout);
        ImageView arrow = new ImageView(context);
        arrow.setId(R.id.image);
        parent.addView(arrow);
        LinearLayout content = new LinearLayout(context);
        content.setId(R.id.expandable_layout);
        layout.addView(parent);
        layout.addView(content);
        // The views were added in code rather than inflated, so onFinishInflate is called by hand;
        // after it the content starts out GONE.
        layout.onFinishInflate();
        assertEquals(View.GONE, content.getVisibility());

        parent.performClick();
        // The first tap expands the content and the arrow shows the "less" image; the second tap
        // collapses it and the arrow goes back to "more".
        assertEquals(R.mipmap.img_brand_less_n_n, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        parent.performClick();
        assertEquals(R.mipmap.img_brand_more_n_n, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }
}
