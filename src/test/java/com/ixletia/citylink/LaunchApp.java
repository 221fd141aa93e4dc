/*
 * Runs the launcher start once and reports on it instead of asserting. It starts the BackendStub,
 * builds SplashActivity from the launcher intent and drains the main looper. It then walks the
 * visible view tree printing each non-empty text, does the same for a dialog if one is showing,
 * and renders the decor view into a PNG. Native graphics mode is what lets draw() produce real
 * pixels. The stub is stopped in finally, so a failed render or write still frees the port.
 */
package com.ixletia.citylink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.backend.BackendStub;

/**
 * The README's start command (mvn test -Dtest=LaunchApp): starts the backend stand-in on this
 * machine, launches the manifest's launcher activity, prints the screen that shows with its
 * visible text (and any dialog over it) and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws IOException {
        BackendStub backend = BackendStub.start(BackendStub.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            // idle() runs only tasks that are already due; anything posted with a delay is not
            // run, so the report shows the screen just after start.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("SCREEN " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The latest dialog may already be dismissed, so only a showing one is printed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("DIALOG");
                printTexts(dialog.getWindow().getDecorView());
            }

            // Exact 480×800 px specs give the tree a definite size that matches the bitmap; a
            // bitmap of another size would crop the drawing or leave blank space.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory; under mvn test that is the
            // project root, where target already exists.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PICTURE " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /**
     * Depth-first, with a parent printed before its children; a view that is not VISIBLE prunes
     * its whole subtree, but off-screen or zero-sized views still print because only visibility is
     * checked.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  TEXT " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
