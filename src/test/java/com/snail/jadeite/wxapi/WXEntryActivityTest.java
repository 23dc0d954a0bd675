/*
 * Robolectric test that the WeChat entry activity is declared under the name WeChat calls, is
 * exported so that another app can start it, and finishes right after it is set up.
 */
package com.snail.jadeite.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.snail.jadeite.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WXEntryActivityTest extends AppTestCase {

    @Test
    public void weChatCallbackIsDeclaredWhereWeChatLooksAndFinishes() throws Exception {
        // WeChat calls back <package>.wxapi.WXEntryActivity from outside the app.
        ComponentName entry = new ComponentName("com.snail.jadeite", "com.snail.jadeite.wxapi.WXEntryActivity");
        // The manifest must mark the activity exported, or an outside app could not start it.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0).exported);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent().setComponent(entry)).setup().get();
        // Started with no WeChat data, the activity finishes at once.
        assertTrue(activity.isFinishing());
    }
}
