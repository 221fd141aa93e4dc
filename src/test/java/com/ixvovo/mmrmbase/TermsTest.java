/*
 * Opens term screens through the router with a single member-benefits term and checks how each
 * screen behaves. The first test shows that read type 133 only displays the term, and that read
 * type 122, for a logged-in member, enables Agree only once the content has been scrolled to its
 * end; agreeing records the term both on the backend and locally. The second test walks the terms
 * update screen: tapping a row opens the term detail, an OK result ticks the row, and Done stores
 * the check date.
 */
package com.ixvovo.mmrmbase;

import static com.ixletia.citylink.TestSession.routed;
import static com.ixletia.citylink.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixletia.citylink.TestSession;
import com.ixletia.citylink.term.CustomTermActivity;
import com.ixvovo.mmrmbase.helper.MemberHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * A term at router_term (Agree after scrolling, read type 122 recorded on the stand-in) and the
 * terms update screen (a term agreed in its detail is ticked, then Done).
 */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    /**
     * Term id 4 at version 2.1; the agree test expects the backend to store "2.1" under id 4 and
     * the local store to hold key "4".
     */
    private static final String BENEFITS = "{\"id\":4,\"type\":\"member_benefits\",\"version\":\"2.1\","
            + "\"title\":\"Member Benefits\",\"content\":\"<p>1 point for every NT$100 spent</p>\"}";

    private Application app;
    private BackendStub backend;

    @Before
    public void setUp() throws ReflectiveOperationException {
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        TestSession.resetRouter(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void agreeAfterScrollingToTheEndRecordsTheReadTerm() {
        // read type 133 only shows the term
        ARouter.getInstance().build(app.getString(R.string.router_term))
                .withString("term_term", BENEFITS).withInt("term_read_type", 133).navigation(app);
        // With read type 133 the agree button is hidden entirely.
        CustomTermActivity shown = Robolectric.buildActivity(CustomTermActivity.class, TestSession.nextStarted(app)).setup().get();
        assertEquals(View.GONE, shown.agreeButton.getVisibility());

        // The member logs in first, so the agreement is recorded under this number, which
        // readTerms looks up at the end.
        TestSession.login(app, "0912345678", "abc12345");
        ARouter.getInstance().build(app.getString(R.string.router_term))
                .withString("term_term", BENEFITS).withInt("term_read_type", 122).navigation(app);
        Intent intent = TestSession.nextStarted(app);
        CustomTermActivity term = Robolectric.buildActivity(CustomTermActivity.class, intent).setup().get();
        assertTrue(term.agreeButton.isShown());

        // The WebView renders nothing here: the content height is given as the engine measures it.
        int viewHeight = term.termWebContent.getHeight();
        // The content height is reported as the root height plus 1000, taller than the view, so
        // Agree is only enabled once the scroll offset reaches that height minus the view height.
        term.checkContentHeight(term.rootLayout.getHeight() + 1000);
        assertFalse(term.agreeButton.isEnabled());
        // Scrolling 500 pixels is not enough to reach the end, so Agree stays disabled.
        term.termWebContent.scrollTo(0, 500);
        assertFalse(term.agreeButton.isEnabled());
        // This offset lands exactly on the end: content height minus view height.
        term.termWebContent.scrollTo(0, term.rootLayout.getHeight() + 1000 - viewHeight);
        assertTrue(term.agreeButton.isEnabled());

        term.agreeButton.performClick();
        // The activity finishes only after the agreement has been sent, so the test waits for it.
        waitFor(term::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(term).getResultCode());
        assertEquals("2.1", backend.readTerms("0912345678").get(4));
        assertNotNull(MemberHelper.getMemberAlreadyReadTerm(app).get("4"));
    }

    @Test
    public void termsUpdateTicksTheAgreedTermAndDoneRecordsTheCheck() {
        // The update screen is reached through the route held in termsUpdateTitle, with the terms
        // passed as a JSON array holding one term.
        ARouter.getInstance().build(app.getString(R.string.termsUpdateTitle))
                .withString("terms_update_term_list", "[" + BENEFITS + "]").navigation(app);
        TermsUpdateActivity update = Robolectric.buildActivity(TermsUpdateActivity.class, TestSession.nextStarted(app)).setup().get();
        // The first row of the form's first group; its checkbox is the first child of the row's
        // first child.
        View row = ((ViewGroup) update.termsForm.getChildAt(0)).getChildAt(0);
        CompoundButton box = (CompoundButton) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0);
        // Done starts disabled while the only term is unticked.
        assertFalse(update.doneButton.isEnabled());

        // Tapping the row opens the term detail in read type 122 instead of ticking the box
        // directly.
        row.performClick();
        Intent detail = TestSession.nextStarted(app);
        assertEquals(CustomTermActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(122, detail.getIntExtra("term_read_type", 0));

        // An OK result from the detail ticks the box and enables Done.
        shadowOf(update).receiveResult(detail, Activity.RESULT_OK, new Intent());
        assertTrue(box.isChecked());
        assertTrue(update.doneButton.isEnabled());
        update.doneButton.performClick();
        // Done stores the date of the term check and closes the screen.
        assertNotNull(MemberHelper.getMemberTermCheckDateCalendar(app));
        assertTrue(update.isFinishing());
    }
}
