/*
 * Starts the app the way the launcher does and checks how it is wired together. The Application is
 * MyApplication, the launcher intent names SplashActivity, and the splash inflates its image and
 * loading text. ARouter resolves both a provider and an activity route by path. Each test starts a
 * BackendStub on its default port and grants POST_NOTIFICATIONS before any screen is built, and
 * stops the stub afterwards.
 */
package com.ixletia.citylink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.TermsUpdateActivity;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStub;

/**
 * The app starts from its manifest: MyApplication, then the launcher's splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;
    private BackendStub backend;

    @Before
    public void setUp() {
        // Paired with stop() in tearDown, so each test runs against its own stub on the same port.
        backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void startsToTheSplashWithItsImageAndLoadingText() {
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // setup() drives create, start, resume and visible, so the views are inflated before they
        // are looked up.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        ImageView image = splash.findViewById(R.id.splash_image);
        assertNotNull(image.getDrawable());
        TextView loading = splash.findViewById(R.id.loading_text);
        assertEquals(app.getString(R.string.init_loading), loading.getText().toString());
    }

    @Test
    public void routesAndProvidersResolveByPath() {
        Object provider = ARouter.getInstance().build("/cms/CMSSearchProvider").navigation();
        assertTrue(provider instanceof BaseCMSSearchProvider);

        // The path comes from a string resource, so the test follows whichever path that resource
        // holds; the start happens asynchronously after the interceptors, hence the loop below.
        ARouter.getInstance().build(app.getString(R.string.termsUpdateTitle)).navigation(app);
        // the route interceptors run on ARouter's threads before the activity starts
        Intent started;
        // Polls at most 300 times and idles the main looper 50 ms each time; it stops as soon as a
        // start is recorded, and the recorded intent is removed from the queue as it is read.
        for (int i = 0; (started = shadowOf(app).getNextStartedActivity()) == null && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(TermsUpdateActivity.class.getName(), started.getComponent().getClassName());
    }
}
