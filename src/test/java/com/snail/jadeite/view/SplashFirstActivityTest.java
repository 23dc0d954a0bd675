package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashFirstActivityTest extends AppTestCase {

    @Test
    public void firstUserGetsTheGuideAfterThreeSeconds() {
        SplashFirstActivity splash = Robolectric.buildActivity(SplashFirstActivity.class).setup().get();
        pass(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());

        pass(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserGoesHome() {
        PreferenceUtil.getInstance().setIsFirstUser(false);
        SplashFirstActivity splash = Robolectric.buildActivity(SplashFirstActivity.class).setup().get();
        pass(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
