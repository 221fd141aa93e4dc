package com.ixvovo.mmrmbase.formitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvovo.mmrmbase.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The base module's form items show what they are given.
 */
@RunWith(RobolectricTestRunner.class)
public class FormItemsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void progressViewFillsTheSecondaryLayerOnceTheMaximumIsReached() {
        ProgressView view = new ProgressView(context).setProgressBarMaxValue(100).setProgressBarProgressValue(40);
        ProgressBar bar = view.getView().findViewById(ResourceIds.progressBar);
        assertEquals(40, bar.getProgress());
        assertEquals(0, bar.getSecondaryProgress());

        view.setProgressBarProgressValue(150);
        assertEquals(0, bar.getProgress());
        assertEquals(100, bar.getSecondaryProgress());

        view.setProgressBarMaxValue(0).setProgressBarProgressValue(3);
        assertEquals(1, bar.getMax());
        assertEquals(1, bar.getSecondaryProgress());
    }

    @Test
    public void textItemsShowTheirTitlesAndReportTaps() {
        assertTrue(texts(new SubTextItem(context).setTitleText("Title").setSubTitleText("Sub").getView())
                .containsAll(List.of("Title", "Sub")));
        assertTrue(texts(new RelatedLinkItem(context).setTitleText("Link").setSubtitleText("More").getRootLayout())
                .containsAll(List.of("Link", "More")));
        assertTrue(texts(new PopupMenuButtonItem(context).setButtonText("Menu").getView()).contains("Menu"));

        int[] taps = {0};
        DetailItem detail = new DetailItem(context).setTitleText("Detail").setOnClickListener(v -> taps[0]++);
        assertTrue(texts(detail.getView()).contains("Detail"));
        detail.getView().findViewById(ResourceIds.rootLayout).performClick();
        assertEquals(1, taps[0]);
    }
}
