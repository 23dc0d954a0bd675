/*
 * Drives the profile screen after a login. It checks the name and phone shown, then checks that
 * each of three rows starts its own screen. It changes the password with an SMS code read from the
 * stub server, and finally logs out through the confirmation dialog. The main screen built at the
 * start stays alive, so the test can check that logout also switches its menu back to the
 * logged-out layout.
 */
package com.snail.jadeite.view;

import static com.snail.jadeite.view.LoginActivityTest.tap;
import static com.snail.jadeite.view.LoginActivityTest.toast;
import static com.snail.jadeite.view.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.stubserver.JadeiteServer;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.view.manage.UserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ProfileActivityTest extends AppTestCase {

    @Test
    public void profileOpensItsRowsChangesPasswordAndLogsOut() {
        // Logging in first makes both screens start in the logged-in state that the rest of the
        // test undoes.
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent IntentUtils.startProfileActivity builds.
        Activity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(main, ProfileActivity.class)).setup().get();
        assertTrue(shows(profile.findViewById(R.id.profile_name), "翠友小李"));
        assertTrue(shows(profile.findViewById(R.id.profile_phone), PHONE));
        // rows and screens are paired by index. getNextStartedActivity removes the intent it
        // returns, so each pass reads only the start caused by its own tap.
        int[] rows = {R.id.delivery_address, R.id.problem_report, R.id.about_us};
        Class<?>[] screens = {ManageAddressActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(profile, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        }

        // The right menu opens the password form in the same activity, already filled with the
        // logged-in phone.
        tap(profile, R.id.right_menu);
        assertTrue(shows(profile.findViewById(R.id.tv_phone_number), PHONE));
        tap(profile, R.id.get_var_code);
        waitFor(() -> "验证码已发送".equals(toast()));
        // The code the form needs is the last SMS the stub server recorded for PHONE.
        type(profile, R.id.verification_code, JadeiteServer.lastSms(PHONE));
        type(profile, R.id.password, "654321");
        tap(profile, R.id.register);
        waitFor(() -> "密码修改成功".equals(toast()));
        // A second after the success toast the form gives way to the profile again, with the menu
        // back and the name unchanged.
        pass(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.right_menu).getVisibility());
        assertTrue(shows(profile.findViewById(R.id.profile_name), "翠友小李"));

        tap(profile, R.id.logout);
        // The logout tap only asks; the dialog's exist_done button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.exist_done).performClick();
        assertTrue(profile.isFinishing());
        // Confirming clears the login flag, auto-login, saved account and API token together.
        assertFalse(UserManage.getInstance().isUserLoginSuccess());
        assertFalse(AccountUtil.isAutoLogin());
        assertEquals("", AccountUtil.getAccount());
        assertNull(JadeiteApi.S_LOGIN_TOKEN);
        // The main screen, still alive, now shows the logged-out menu with the register action
        // instead of the phone.
        assertTrue(shows(main.findViewById(R.id.main_menu_unlogin_layout), main.getString(R.string.action_register)));
        assertFalse(shows(main.findViewById(R.id.main_menu_logined_layout), PHONE));
    }
}
