/*
 * Tests the address management screen against the test server behind AppTestCase. Each test logs
 * in first. It then either changes server state through the app's API or a raw post, or takes the
 * network away. After that it builds ManageAddressActivity fresh and polls with waitFor until the
 * list or toast reflects that state. The static helpers are package-visible so other view tests
 * can open the screen and read its list the same way.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.utils.MD5;
import com.snail.jadeite.view.manage.UserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class ManageAddressActivityTest extends AppTestCase {

    /**
     * Builds the activity through the full create/start/resume cycle with an explicit intent.
     * Every call yields a new instance that loads the address list again.
     */
    static ManageAddressActivity openManage() {
        return Robolectric.buildActivity(ManageAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageAddressActivity.class)).setup().get();
    }

    /**
     * The test runtime does not lay views out, so the list is measured and laid out at a fixed
     * 1080x1920 before use. Without this, getChildAt would return null because ListView only
     * creates row views during layout. It is re-run on every call, so rows added or removed since
     * the last call are picked up.
     */
    static ListView list(android.app.Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_address_info);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Adds a second, non-default address to the seeded account through the app's API. */
    static void addSecondAddress() {
        // A one-element array gives the anonymous callback something to write while the waitFor
        // lambda reads it. The flag only turns true when the response code is "0". A failure
        // leaves it false, so waitFor keeps polling rather than passing.
        final boolean[] done = {false};
        JadeiteApi.appendAddress(RuntimeEnvironment.getApplication(), new Callback<BaseBean>() {
            @Override
            public void responseSuccess(BaseBean bean) {
                done[0] = "0".equals(bean.code);
            }

            @Override
            public void failure(VolleyError error) {
            }
        }, "13900000002", "天河路1号", 0, "王女士", "440106");
        waitFor(() -> done[0]);
    }

    @Test
    public void listsDefaultFirstAndSwipeDeletes() {
        logIn();
        addSecondAddress();
        ManageAddressActivity manage = openManage();
        // The two rows are the seeded default plus the one just added. Reading rows before the
        // count reaches 2 would see an empty or partial adapter.
        waitFor(() -> list(manage).getAdapter().getCount() == 2);
        ListView list = list(manage);
        // the default (id 1) leads although the newer address has the higher id
        assertTrue(shows(list.getChildAt(0), "李先生"));
        assertTrue(shows(list.getChildAt(0), "北京市北京市朝阳区建国路88号"));
        assertTrue(shows(list.getChildAt(1), "广东省广州市天河区天河路1号"));

        // Deletes the second, non-default row through its own delete button, as a swipe-revealed
        // tap would.
        list.getChildAt(1).findViewById(R.id.btn_del).performClick();
        waitFor(() -> list(manage).getAdapter().getCount() == 1);
        assertTrue(shows(list(manage).getChildAt(0), "李先生"));

        // the server forgot it too
        ManageAddressActivity again = openManage();
        waitFor(() -> list(again).getAdapter().getCount() == 1);
        assertTrue(shows(list(again), "李先生"));
    }

    @Test
    public void failedLoadClosesTheLoadingAndSaysSo() {
        logIn();
        // Going offline after logIn makes the list load fail while the session stays valid.
        offline();
        ManageAddressActivity manage = openManage();
        // The failure toast uses the delete_address_fail string even though it was the load that
        // failed. The loading dialog must also be dismissed, which the next assertion checks.
        waitFor(() -> manage.getString(R.string.delete_address_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sessionTakenByAnotherDeviceLogsOut() {
        logIn();
        // Logging the same account in with a different deviceToken makes the server hand the
        // session to that device. The app's saved token is then stale for the next request.
        Map<String, String> login = new HashMap<>();
        login.put("account", PHONE);
        login.put("password", MD5.getMd5_Salt(PHONE, PASSWORD));
        login.put("deviceToken", "other-device");
        login.put("token", "");
        assertEquals("0", post("/security_check", login).getString("code"));

        ManageAddressActivity manage = openManage();
        // On the stale session the screen finishes itself, starts LoginActivity, shows the
        // login_other_address toast and clears the local login state.
        waitFor(manage::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        assertEquals(manage.getString(R.string.login_other_address), ShadowToast.getTextOfLatestToast());
        assertTrue(!UserManage.getInstance().isUserLoginSuccess());
    }
}
