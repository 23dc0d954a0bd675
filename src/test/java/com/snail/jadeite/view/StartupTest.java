/*
 * Exercises what the application does when it starts. It reads the server time, share link and pay
 * switch. It logs a saved account back in, and logs out when the same account has since signed in
 * on another device. The login tests rerun Application.onCreate and collect the login, user and
 * no-login events from the bus in arrival order.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.event.AsyNoLoginEvent;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.LoginBean;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.view.manage.UserManage;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartupTest extends AppTestCase {

    /**
     * Events from the three subscribers, in the order the bus posted them.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginBean bean) {
        posted.add(bean);
    }

    @Subscribe
    public void onUser(UserInfo user) {
        posted.add(user);
    }

    @Subscribe
    public void onNoLogin(AsyNoLoginEvent event) {
        posted.add(event);
    }

    @Test
    public void startReadsServerTimeShareLinkAndPaySwitch() {
        final JadeiteApplication app = (JadeiteApplication) RuntimeEnvironment.getApplication();
        // The start-up requests answer asynchronously, so the test waits until all three values
        // have arrived.
        waitFor(() -> app.shareUrl != null && app.getTimeInterval() != null && app.isCanPay);
        // The share link is built from the local stub server's address.
        assertTrue(app.shareUrl.startsWith("http://127.0.0.1"));
        assertFalse(UserManage.getInstance().isUserLoginSuccess());
    }

    @Test
    public void startLogsTheSavedAccountIn() {
        logIn();
        // Clearing the user drops the in-memory login while the saved account stays, so onCreate
        // has to log in again.
        UserManage.getInstance().setUserInfo(null);
        // Registered only now, so events from logIn itself are not collected.
        BusProvider.getInstance().register(this);

        RuntimeEnvironment.getApplication().onCreate();
        // A saved account gives exactly two events: the login reply first, then the user info.
        waitFor(() -> posted.size() == 2);

        assertTrue(posted.get(0) instanceof LoginBean);
        assertEquals(PHONE, ((UserInfo) posted.get(1)).phone);
        assertEquals(JadeiteApi.S_LOGIN_TOKEN, AccountUtil.getToken());
        assertTrue(UserManage.getInstance().isUserLoginSuccess());
    }

    @Test
    public void startAfterALoginElsewhereLogsOut() {
        logIn();
        // A second device logs into the same account with its own device token; code "0" means the
        // server accepted it.
        Map<String, String> otherDevice = new HashMap<>();
        otherDevice.put("account", PHONE);
        otherDevice.put("password", AccountUtil.getPassword());
        otherDevice.put("deviceToken", "11:22:33:44:55:66");
        otherDevice.put("token", "");
        assertEquals("0", post("/security_check", otherDevice).getString("code"));
        BusProvider.getInstance().register(this);

        RuntimeEnvironment.getApplication().onCreate();
        // Other events may come first, so the wait is for a no-login event at the end of the list.
        waitFor(() -> !posted.isEmpty() && posted.get(posted.size() - 1) instanceof AsyNoLoginEvent);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_other_address), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtil.isAutoLogin());
        assertFalse(UserManage.getInstance().isUserLoginSuccess());
    }
}
