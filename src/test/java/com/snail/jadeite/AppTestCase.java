/*
 * Base class for Robolectric tests that run the real app against the local JadeiteServer. The
 * server's address is published through the "jadeite.server" system property. After each test,
 * resetApp drains the request queue, clears the app's static singletons by reflection, and reseeds
 * and restarts the server. The static helpers drive the main looper: waitFor for network replies,
 * pass for delayed tasks, and next to follow started activities.
 */
package com.snail.jadeite;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.pay.PayTask;
import com.android.volley.RequestQueue;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.api.VolleySington;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.MD5;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.download.DownLoadHelper;
import com.snail.jadeite.widget.CategorySortView;
import com.snail.jadeite.stubserver.JadeiteServer;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.view.manage.UserManage;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs the app in Robolectric against the server stand-in: the server starts before the
 * application is created and every test begins from a fresh app and a freshly seeded server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The account the stand-in's data seeds. */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    @BeforeClass
    public static void startServer() {
        // start returns the base address the app reads from this property; it has to be set before
        // any test builds an activity.
        System.setProperty("jadeite.server", JadeiteServer.start());
    }

    @After
    public void resetApp() throws Exception {
        // Each test gets a new request queue, so that no request of an earlier test is in flight.
        RequestQueue queue = VolleySington.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        // A filter that accepts every request, so all pending and running requests are cancelled
        // before the queue stops.
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                return true;
            }
        });
        queue.stop();
        // These static fields are set by name, so renaming one of them makes every test fail in
        // resetApp with NoSuchFieldException.
        setStatic(VolleySington.class, "instance", null);
        setStatic(PreferenceUtil.class, "modelPreference", null);
        setStatic(UserManage.class, "instance", null);
        // A new Bus drops all subscribers that activities of the finished test registered.
        setStatic(BusProvider.class, "bus", new Bus());
        setStatic(ClickUtils.class, "lastClickTime", 0L);
        setStatic(DownLoadHelper.class, "instance", null);
        CategorySortView.clear();
        JadeiteApi.S_LOGIN_TOKEN = "";
        JadeiteServer.reset();
        // The property is restored here because offline() or a test may have pointed it elsewhere.
        System.setProperty("jadeite.server", JadeiteServer.start());
        // Payment tests begin with PayTask reporting failure unless they set another result.
        PayTask.setNextResult(false);
    }

    /**
     * Points the app at a loopback port where nothing listens, so that each request fails as with no
     * network; the next test gets the stand-in back.
     */
    public static void offline() {
        System.setProperty("jadeite.server", "http://127.0.0.1:1");
    }

    /**
     * Lets the next tap through: ClickUtils drops a tap within 600 ms of the previous one, on the
     * real clock, which pass() doesn't move.
     */
    public static void allowTap() {
        try {
            setStatic(ClickUtils.class, "lastClickTime", 0L);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Works only on static fields, because the target object passed to set is null.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper, where the replies of the real requests arrive, until the condition
     * holds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // Real time bounds the wait, since replies arrive on network threads. idle() runs only
        // main-looper tasks already due and does not move the looper clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The short sleep gives the network threads time to deliver before the next idle.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception thrown by the condition, or an interrupt, ends the test as an
            // AssertionError instead of being retried.
            throw new AssertionError(e);
        }
        fail("condition not reached in 10 s");
    }

    /**
     * Logs the seeded account in the way the app does at start for a saved account.
     */
    public static void logIn() {
        AccountUtil.saveAccount(PHONE);
        // The password is saved as the salted MD5 of the phone and plain password, which the login
        // at start sends.
        AccountUtil.savePassword(MD5.getMd5_Salt(PHONE, PASSWORD));
        AccountUtil.loginSuccess();
        UserManage.getInstance().initLoginUser();
        waitFor(() -> UserManage.getInstance().isUserLoginSuccess());
    }

    /**
     * A form POST to the stand-in from outside the app, as another device would send it.
     */
    public static JSONObject post(String path, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // No separator before the first pair. Only values are URL-encoded, keys go as
                // given, and the pair order follows the map's iteration.
                body.append(body.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // start() here only yields the running server's base address, as in resetApp.
            HttpURLConnection connection = (HttpURLConnection) new URL(JadeiteServer.start() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // getInputStream throws on an HTTP error status, which surfaces as an AssertionError.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // The loop stops at end of stream (-1) or on a zero-length read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return JSON.parseObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the given time pass on the main looper.
     */
    public static void pass(Duration duration) {
        // Unlike waitFor, this advances the looper clock, so delayed tasks due within the duration
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Starts the activity the given one asked for last.
     */
    public static Activity next(Activity from) {
        // Reading the intent consumes it, so a second call for the same start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started from " + from);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity is built with the intent itself, so its extras reach onCreate.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Whether some shown TextView in the tree holds the text.
     */
    public static boolean shows(View view, String text) {
        // A hidden or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Substring match, so a TextView holding more text than asked still counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
