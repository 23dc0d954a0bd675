/*
 * Times the splash screen with the simulated clock. On first run it waits three seconds, then
 * opens the swipe guide, whose start button on the last page opens the main screen. A second run
 * goes straight to main. Pressing back before the delay ends must cancel the pending start.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void firstRunGoesThroughTheGuideAndTheNextRunStraightHome() {
        Activity splash = Robolectric.buildActivity(SplashFirstActivity.class).setup().get();
        // At 2900 ms the splash is still up; the extra 100 ms reaches the 3000 ms delay.
        pass(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        pass(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        Activity guide = next(splash);
        assertTrue(guide instanceof SplashActivity);

        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2, false);
        guide.findViewById(R.id.guide_start).performClick();
        assertTrue(next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());

        // The first run is remembered, so this launch skips the guide.
        splash = Robolectric.buildActivity(SplashFirstActivity.class).setup().get();
        pass(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backBeforeTheDelayOpensNothing() {
        ActivityController<SplashFirstActivity> controller = Robolectric.buildActivity(SplashFirstActivity.class).setup();
        pass(Duration.ofSeconds(1));
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Three more seconds pass after back and destroy, and still no screen has started, so the
        // delayed start was dropped.
        pass(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
