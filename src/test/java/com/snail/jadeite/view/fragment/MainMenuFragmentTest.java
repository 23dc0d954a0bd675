/*
 * Robolectric tests of the main screen's side menu. start keeps the activity controller so that a
 * test can pause and resume the screen later, open taps an entry and checks which screen it
 * started, and toggleDrawer taps the avatar and then steps time so the drawer slides. The
 * logged-out test checks the login and register entries. The logged-in test checks the user
 * details, the order badges and every entry's target screen, then plants a stale token and resumes
 * the screen to see the app log in again and reload the badges.
 */
package com.snail.jadeite.view.fragment;

import static com.snail.jadeite.view.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.view.AboutActivity;
import com.snail.jadeite.view.FeedbackActivity;
import com.snail.jadeite.view.LoginActivity;
import com.snail.jadeite.view.MainActivity;
import com.snail.jadeite.view.ManageAddressActivity;
import com.snail.jadeite.view.OrdersListActivity;
import com.snail.jadeite.view.UserInfoActivity;
import com.snail.jadeite.view.manage.UserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class MainMenuFragmentTest extends AppTestCase {

    /**
     * Set by start and used later to pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        return controller.get();
    }

    /** Taps the entry and returns what it started, checking the screen. */
    private static Intent open(Activity main, int entry, Class<?> screen) {
        tap(main.findViewById(entry));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the avatar and lets the drawer slide, as the frames drawn would. */
    private static void toggleDrawer(Activity main) {
        tap(main.findViewById(R.id.main_header_left_img));
        View drawer = main.findViewById(R.id.drawer_layout);
        // Fifty steps of 20 ms, which is 1 s in all; computeScroll advances the drawer's slide by
        // one frame after each step.
        for (int i = 0; i < 50; i++) {
            pass(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void avatarTogglesTheDrawerWhichOffersLoginAndRegisterWhenLoggedOut() {
        MainActivity main = start();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        toggleDrawer(main);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_menu_unlogin_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_menu_logined_layout).getVisibility());
        // The login entry passes key_alert_password 0, the register entry 1, and the change
        // password entry below passes 2.
        assertEquals(0, open(main, R.id.main_menu_login, LoginActivity.class).getIntExtra("key_alert_password", -1));
        assertEquals(1, open(main, R.id.main_menu_register, LoginActivity.class).getIntExtra("key_alert_password", -1));

        toggleDrawer(main);
        assertTrue(!drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void loggedInShowsTheUserAndOrderBadgesEachEntryOpensItsScreenAnd202LogsInAgain() {
        logIn();
        MainActivity main = start();
        View menu = main.findViewById(R.id.main_menu_fragment);
        toggleDrawer(main);
        // The order counts arrive from the server, so the test polls until both badges show them.
        waitFor(() -> shows(menu, "待发货(1)") && shows(menu, "待收货(1)"));
        assertTrue(shows(menu, "翠友小李") && shows(menu, PHONE) && shows(menu, "待付款"));

        // Each order entry passes its category, 1 for awaiting payment, 2 for awaiting shipping
        // and 3 for awaiting receipt.
        assertEquals(1, open(main, R.id.ll_pay_ing, OrdersListActivity.class).getIntExtra("key_catogory_type", -1));
        assertEquals(2, open(main, R.id.ll_pay_ed, OrdersListActivity.class).getIntExtra("key_catogory_type", -1));
        assertEquals(3, open(main, R.id.ll_pay_sh, OrdersListActivity.class).getIntExtra("key_catogory_type", -1));
        assertEquals(2, open(main, R.id.ll_alert_pw, LoginActivity.class).getIntExtra("key_alert_password", -1));
        assertEquals(PHONE, open(main, R.id.rl_user_info, UserInfoActivity.class).getStringExtra("key_phone_num"));
        open(main, R.id.ll_manage_address, ManageAddressActivity.class);
        open(main, R.id.feedback, FeedbackActivity.class);
        open(main, R.id.main_menu_about, AboutActivity.class);

        JadeiteApi.S_LOGIN_TOKEN = "stale";
        controller.pause().resume();
        // Resuming with a stale token makes the app log in again, so the token is replaced and the
        // menu reloads its badges.
        waitFor(() -> !"stale".equals(JadeiteApi.S_LOGIN_TOKEN) && shows(menu, "待发货(1)"));
        assertTrue(UserManage.getInstance().isUserLoginSuccess());
    }
}
