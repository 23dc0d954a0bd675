/*
 * Walks the app from its launcher: it lets the first splash's delay pass, follows the activity it
 * starts, and skips the SplashActivity screen with Back if that appears. It then runs looper time
 * and real time together for three seconds so network replies land. Finally it prints the visible
 * texts of the final screen and renders its decor view into target/start.png. Native graphics mode
 * is what makes the drawing produce real pixels.
 */
package com.snail.jadeite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.snail.jadeite.view.SplashActivity;
import com.snail.jadeite.view.SplashFirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app from its launcher against the server stand-in, prints what the screen it
 * reaches shows and saves a picture of it. Run with: mvn test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashFirstActivity.class).setup().get();
        // Looper time, so the splash's delayed start fires.
        pass(Duration.ofSeconds(3));
        screen = next(screen);
        System.out.println("The splash asked for " + screen.getClass().getName());
        if (screen instanceof SplashActivity) {
            screen.onBackPressed();
            screen = next(screen);
        }
        long end = System.currentTimeMillis() + 3000;
        // Each round advances the looper 100 ms and sleeps 50 ms of real time so replies from
        // network threads can arrive in between.
        while (System.currentTimeMillis() < end) {
            pass(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen " + screen.getClass().getName() + " shows:");
        print(root);
        // The decor view has its laid-out size after setup, and that size sets the bitmap's
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped; the output is depth-first, parent text before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
