/*
 * Launches the app in a Robolectric JUnit run, follows one redirect from the first screen, then
 * dumps the final screen two ways: visible texts to standard output and the whole window as a PNG.
 */
package com.zenromex.camerablock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric (the host here): App, then MainActivity, followed to
 * WelcomeActivity on a first run. Prints the texts on the screen and saves target/screen.png.
 * Run with `mvn -q -Pstart test`; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, post-create, resume and visible, in
        // that order.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Only one hop is followed; whatever the second activity starts is not.
        if (activity.isFinishing() && next != null) {
            System.out.println("First run: " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        }
        // Runs the main looper's queued tasks so posted UI work is done before texts are read and
        // the window is drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        // createBitmap throws for a zero width or height, so each side is raised to at least 1; an
        // unlaid-out 0x0 window gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped with their whole subtree, so a visible TextView
        // inside a hidden container never prints; empty texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
