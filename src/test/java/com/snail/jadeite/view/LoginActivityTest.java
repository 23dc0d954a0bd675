/*
 * Exercises LoginActivity in its login, register, reset and change-password forms, reached from
 * MainActivity's drawer or built directly with loginIntent(kind), against JadeiteServer. The tests
 * check form validation before any request, and the account, salted password and token stored
 * after success. They also cover SMS codes read back with JadeiteServer.lastSms, the countdown on
 * the code button, and how a login from another device ends the session. tap(), type() and toast()
 * are package-visible for reuse by other tests. login() builds the parameters that post() sends to
 * /security_check, to log in from outside the app.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.utils.MD5;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.stubserver.JadeiteServer;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.view.manage.UserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class LoginActivityTest extends AppTestCase {

    /** Taps a view as a user would, well after the last tap (ClickUtils reads the real clock), and lets the screen settle. */
    static void tap(Activity activity, int id) {
        // allowTap runs first because the existing tap guard would otherwise drop a click that
        // follows the last one too closely.
        allowTap();
        activity.findViewById(id).performClick();
        pass(Duration.ofSeconds(1));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast, plain or with its own view. */
    static String toast() {
        // Returns null before any toast, so waits that compare with equals against a constant
        // simply keep polling.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        // A toast with its own view keeps its text in tv_msg, which getTextOfLatestToast does not
        // read.
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void logInFromTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.main_menu_login);
        Activity login = next(main);
        type(login, R.id.phone_number, PHONE);
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.login);
        waitFor(login::isFinishing);

        assertEquals(PHONE, AccountUtil.getAccount());
        // The stored password is MD5.getMd5_Salt of phone and password, never the typed text.
        assertEquals(MD5.getMd5_Salt(PHONE, PASSWORD), AccountUtil.getPassword());
        assertFalse(JadeiteApi.S_LOGIN_TOKEN.isEmpty());
        assertEquals(JadeiteApi.S_LOGIN_TOKEN, AccountUtil.getToken());
        waitFor(() -> shows(main.findViewById(R.id.main_menu_logined_layout), "翠友小李"));
        assertTrue(shows(main.findViewById(R.id.main_menu_logined_layout), PHONE));
    }

    @Test
    public void loginChecksTheFormThenTheServer() {
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent(0)).setup().get();
        // A 10-digit phone and then a 5-character password are rejected locally, so no request is
        // sent and no loading dialog appears.
        type(login, R.id.phone_number, "1380013800");
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.login);
        assertEquals(login.getString(R.string.error_invalid_phone), toast());
        type(login, R.id.phone_number, PHONE);
        type(login, R.id.password, "12345");
        tap(login, R.id.login);
        assertEquals(login.getString(R.string.error_invalid_password), toast());
        assertNull("no request, no loading dialog", ShadowDialog.getLatestDialog());

        // A well-formed but wrong password reaches the server: the activity shows a failure toast,
        // stays open, and leaves the user logged out.
        type(login, R.id.password, "654321");
        tap(login, R.id.login);
        waitFor(() -> login.getString(R.string.register_failuer_acount).equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManage.getInstance().isUserLoginSuccess());
    }

    @Test
    public void registerThenSetTheNickname() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.main_menu_register);
        Activity register = next(main);
        String phone = "13900139000";
        type(register, R.id.phone_number, phone);
        tap(register, R.id.get_var_code);
        TextView getCode = register.findViewById(R.id.get_var_code);
        // The code button turns off at the tap; it is still off after the tap's own second plus
        // 118 s, and back on one second later.
        assertFalse(getCode.isEnabled());
        waitFor(() -> "验证码已发送".equals(toast()));
        pass(Duration.ofSeconds(118));
        assertFalse(getCode.isEnabled());
        pass(Duration.ofSeconds(1));
        assertTrue(getCode.isEnabled());

        type(register, R.id.password, PASSWORD);
        tap(register, R.id.register);
        // Registering with no code entered fails locally with the invalid-code toast.
        assertEquals(register.getString(R.string.error_invalid_ver_code), toast());
        String code = JadeiteServer.lastSms(phone);
        // Picks a code sure to differ from the one sent, "111111" when the real code is "000000"
        // and "000000" otherwise, to get the server's rejection.
        type(register, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        tap(register, R.id.register);
        waitFor(() -> String.valueOf(toast()).contains("验证码错误或已过期"));
        type(register, R.id.verification_code, code);
        tap(register, R.id.register);
        waitFor(register::isFinishing);
        assertEquals(phone, AccountUtil.getAccount());
        assertEquals(JadeiteApi.S_LOGIN_TOKEN, AccountUtil.getToken());

        // A successful registration leaves the nickname dialog as the latest dialog; setting the
        // name updates the drawer.
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_name)).setText("新翠友");
        nameDialog.findViewById(R.id.btn_set).performClick();
        waitFor(() -> shows(main.findViewById(R.id.main_menu_logined_layout), "新翠友"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent(0)).setup().get();
        // The reset form reuses this activity, and its submit button is R.id.register.
        tap(login, R.id.forget_password);
        type(login, R.id.phone_number, PHONE);
        tap(login, R.id.get_var_code);
        waitFor(() -> "验证码已发送".equals(toast()));
        type(login, R.id.verification_code, JadeiteServer.lastSms(PHONE));
        type(login, R.id.password, "654321");
        tap(login, R.id.register);
        waitFor(() -> "密码已重置，请使用新密码登录".equals(toast()));

        // After the reset the old password is refused and the new one logs in.
        type(login, R.id.phone_number, PHONE);
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.login);
        waitFor(() -> login.getString(R.string.register_failuer_acount).equals(toast()));
        type(login, R.id.password, "654321");
        tap(login, R.id.login);
        waitFor(login::isFinishing);
        assertTrue(UserManage.getInstance().isUserLoginSuccess());
    }

    @Test
    public void forgotPasswordFormSurvivesRecreationAndBackReturnsToLogin() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, loginIntent(0)).setup();
        tap(controller.get(), R.id.forget_password);
        type(controller.get(), R.id.phone_number, PHONE);
        // Recreation must keep the reset form (R.id.register present) and the typed phone; back
        // then returns to the login form instead of closing.
        Activity login = controller.recreate().get();
        assertNotNull(login.findViewById(R.id.register));
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.phone_number)).getText().toString());
        login.onBackPressed();
        pass(Duration.ofSeconds(1));
        assertNotNull(login.findViewById(R.id.login));
    }

    @Test
    public void agreementStaysHiddenOutsideRegister() {
        // With kind 3 the agreement row stays GONE.
        Activity forget = Robolectric.buildActivity(LoginActivity.class, loginIntent(3)).setup().get();
        pass(Duration.ofSeconds(1));
        assertEquals(View.GONE, forget.findViewById(R.id.ll_register_agree).getVisibility());
    }

    @Test
    public void changePasswordFromTheDrawer() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_alert_pw);
        Activity alter = next(main);
        assertTrue(shows(alter.findViewById(R.id.tv_phone_number), PHONE));
        tap(alter, R.id.get_var_code);
        waitFor(() -> "验证码已发送".equals(toast()));
        type(alter, R.id.verification_code, JadeiteServer.lastSms(PHONE));
        type(alter, R.id.password, "654321");
        tap(alter, R.id.register);
        waitFor(alter::isFinishing);
        assertEquals("密码修改成功", toast());
        // The server accepts the new salted password on /security_check with code "0", so the
        // change really took effect.
        assertEquals("0", post("/security_check", login(MD5.getMd5_Salt(PHONE, "654321"), "11:22:33:44:55:66")).getString("code"));
    }

    @Test
    public void loginElsewhereEndsTheSession() {
        logIn();
        String oldToken = JadeiteApi.S_LOGIN_TOKEN;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the drawer's account view to show "(1)" before the session is changed under
        // the main screen.
        waitFor(() -> shows(main.findViewById(R.id.main_menu_ws_account), "(1)"));
        tap(main, R.id.ll_alert_pw);
        Activity alter = next(main);
        // This device logged in once more: the old session's call logs in again silently.
        assertEquals("0", post("/security_check", login(AccountUtil.getPassword(), NetworkUtils.getMacAddress(main))).getString("code"));
        tap(alter, R.id.get_var_code);
        // A login from the same MAC address only replaces the token: the next call succeeds
        // silently, shows no toast and keeps the screen open.
        waitFor(() -> !JadeiteApi.S_LOGIN_TOKEN.equals(oldToken));
        assertTrue(UserManage.getInstance().isUserLoginSuccess());
        assertNull(toast());
        assertFalse(alter.isFinishing());

        // Another device logged in: the next call logs out and opens the login screen.
        assertEquals("0", post("/security_check", login(AccountUtil.getPassword(), "11:22:33:44:55:66")).getString("code"));
        type(alter, R.id.verification_code, "123456");
        type(alter, R.id.password, "654321");
        tap(alter, R.id.register);
        waitFor(alter::isFinishing);
        assertEquals(main.getString(R.string.login_other_address), toast());
        assertFalse(UserManage.getInstance().isUserLoginSuccess());
        assertFalse(AccountUtil.isAutoLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(alter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shows(main.findViewById(R.id.main_menu_unlogin_layout), main.getString(R.string.action_register)));
    }

    static Intent loginIntent(int kind) {
        // The kind goes under "key_alert_password"; kind 0 opens the plain login form.
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("key_alert_password", kind);
    }

    /**
     * The device token is either this device's MAC from NetworkUtils or a different address, which
     * decides how the running session reacts; the token is left empty.
     */
    static Map<String, String> login(String saltedPassword, String deviceToken) {
        Map<String, String> params = new HashMap<>();
        params.put("account", PHONE);
        params.put("password", saltedPassword);
        params.put("deviceToken", deviceToken);
        params.put("token", "");
        return params;
    }
}
