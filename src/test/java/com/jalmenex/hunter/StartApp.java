/*
 * Launches AppStartActivity against the stub server and reports its first screen both as text and
 * as a PNG. printTexts walks the decor view depth first and prints each non-empty TextView.
 * screenshot draws the same root into a bitmap and writes it to a file. The server is stopped in
 * finally, so it is stopped even when the launch fails.
 */
package com.jalmenex.hunter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmenex.hunter.activity.AppStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: starts the stub server, launches the launcher activity under
 * Robolectric, prints the texts its first screen shows and saves a screenshot to
 * target/screenshots/start.png. Left out of the test suite (see the pom).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Hosts.startServer();
        try {
            AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
            // Runs the messages posted during startup, so the screen shows its first state.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(root);
            System.out.println("Screenshot: " + screenshot(root, "start").getPath());
        } finally {
            Hosts.stopServer();
        }
    }

    static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static File screenshot(View root, String name) throws Exception {
        // NATIVE graphics mode makes this draw real pixels. The root must already be laid out,
        // since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots", name + ".png");
        // The result of mkdirs is ignored; a directory that could not be made shows up when the
        // stream opens.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        return out;
    }
}
