/*
 * Shared helpers that drive member screens under Robolectric. They point the router at the current
 * Application, log the seed member in through UserApi, start activities from routes, and find,
 * click and read views and dialogs. Each wait goes through waitFor, which advances the main looper
 * in 50 ms steps until its condition holds or five seconds of real time pass, so posted work and
 * network callbacks can run. Tests usually call app, then login, then open, and afterwards click,
 * dialogMessage or confirm. Because login stores its token in MemberPrefs, screens opened later
 * see a logged-in member.
 */
package com.ixletia.citylink.member;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.TestSession;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.backend.LoginResponse;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.api.UserApi;
import membership.MemberPrefs;

/**
 * For the member screens' tests: the seed member 0912345678 logged in through the stand-in, screens
 * started by their routes, and their views and dialogs.
 */
public final class MemberScreens {

    /** ARouter keeps the first test's Application; each test points it at its own. */
    public static Application app() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.resetRouter(app);
        return app;
    }

    /** The login screen's success path. */
    public static void login(Application app) {
        // The request goes through call, so login returns only after the response has arrived and
        // the token is stored. A failed login fails the test through call's AssertionError.
        call(app, observer -> UserApi.getInstance().login(new LoginBody(1, "0912345678", "abc12345"), observer),
                (LoginResponse response) -> {
                    // The status is written before the token. response.getData() is dereferenced
                    // directly, so the success response must carry data.
                    MemberPrefs.saveMemberStatus(app, 1);
                    MemberPrefs.saveMemberToken(app, response.getData().getUser_access_token());
                });
    }

    /** Runs a request of UserApi to its end. */
    public static <T> void call(Application app, Consumer<ApiObserver<T>> request, Consumer<T> success) {
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, because both need an effectively final reference.
        boolean[] done = new boolean[1];
        request.accept(new ApiObserver<>(app, new ApiCallback<T>() {
            @Override
            public void onRequestSuccess(T response) {
                success.accept(response);
            }

            @Override
            public void onRequestFailure(boolean isTimeout, String code, String message) {
                // Only the message goes into the AssertionError; isTimeout and code are not
                // reported.
                throw new AssertionError(message);
            }

            @Override
            public void onRequestDone(String tag) {
                // Only onRequestDone ends the wait; until it fires, call keeps idling the main
                // looper.
                done[0] = true;
            }
        }));
        waitFor(() -> done[0]);
    }

    /** Starts the activity of the route; with a path, the one that the app started last. */
    public static <T extends Activity> T open(Application app, String path) {
        // With a null path nothing is navigated, and the method picks up the next intent the
        // shadow Application recorded as started, for example one launched by an earlier click.
        if (path != null) {
            ARouter.getInstance().build(path).navigation(app);
        }
        android.content.Intent[] started = new android.content.Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        // getNextStartedActivity removes it from the shadow's queue, so calling it again would
        // return a later intent or null.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<T> screen = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            // setup() drives the activity through create, start, postCreate, resume and visible,
            // so the returned activity is already resumed with its views attached.
            return Robolectric.buildActivity(screen, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, while each pass advances the looper's clock by only 50
        // ms.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** Clicks the view showing the text (or its nearest clickable parent). */
    public static void click(Activity screen, String text) {
        // Only the first TextView in tree order whose text matches exactly is used; later views
        // with the same text are never clicked.
        for (TextView view : find(screen.getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().equals(text)) {
                View clickable = view;
                // The loop climbs through parents until one has an OnClickListener. If none has
                // one, it stops at the last ancestor that is a View and clicks that.
                while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                clickable.performClick();
                // Idling after the click runs whatever the listener posted to the main looper
                // before this method returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The message of the dialog that shows, which is then closed. */
    public static String dialogMessage() {
        // The wait requires a showing AlertDialog with non-empty message text, so a dialog without
        // a message, or one whose text is set later, is not read too early.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The dialog is dismissed without pressing a button, so no button listener runs.
        dialog.dismiss();
        return message;
    }

    /** The message of the dialog on top; presses its OK. */
    public static String confirm() {
        // The wait is for a shown positive button; the message view is read only afterwards.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Pressing the positive button runs its listener, and the idle after it lets that
        // listener's posted work finish before returning.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The views of the type in the tree, in order. */
    public static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The traversal is pre-order: a match is added before its children, so parents come before
        // descendants and siblings keep their child-index order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The visible text of the view and its children. */
    public static String allText(View view) {
        StringBuilder all = new StringBuilder();
        for (TextView text : find(view, TextView.class)) {
            // Only each TextView's own visibility is checked, so a VISIBLE TextView under a GONE
            // parent is still included. Texts are joined with no separator, so "A" and "B" give
            // "AB".
            if (text.getVisibility() == View.VISIBLE) {
                all.append(text.getText());
            }
        }
        return all.toString();
    }
}
