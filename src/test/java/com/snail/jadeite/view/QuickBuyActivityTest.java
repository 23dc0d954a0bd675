/*
 * Covers quick buy, the screen the goods detail opens for a buyer who is not logged in. It checks
 * fast registration with an SMS password that ends logged in, a registered phone being sent to the
 * login screen, and the order of the form's checks. The tap helpers return the toast a click
 * produced, so each check can be read off a single tap. The test also subscribes to the bus to
 * catch the UserInfo the login posts.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.UserInfo;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.stubserver.JadeiteServer;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.view.manage.UserManage;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class QuickBuyActivityTest extends AppTestCase {

    /**
     * Filled by onUser, in posting order, only while this test is registered on the bus.
     */
    private final List<UserInfo> posted = new ArrayList<>();

    @Subscribe
    public void onUser(UserInfo user) {
        posted.add(user);
    }

    /** A tap well after the previous one (ClickUtils reads the real clock); returns the toast it gave. */
    static String tap(Activity a, int id) {
        return tap(a.findViewById(id));
    }

    /**
     * allowTap lets the click past the repeat-tap guard. ShadowToast.reset makes the result null
     * when the click shows no toast. Idling the main looper runs the work the click posted before
     * the toast is read.
     */
    static String tap(android.view.View view) {
        allowTap();
        ShadowToast.reset();
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Opens goods 100001 in the detail screen. With nobody logged in, its buy button starts quick
     * buy, which next returns.
     */
    private static QuickBuyActivity fromDetail() {
        StoneDetailActivity detail = Robolectric.buildActivity(StoneDetailActivity.class,
                StoneDetailActivity.getInstance(RuntimeEnvironment.getApplication(), "100001")).setup().get();
        tap(detail, R.id.stone_detail_buy);
        return (QuickBuyActivity) next(detail);
    }

    @Test
    public void buyWhileLoggedOutRegistersFastAndLogsIn() {
        QuickBuyActivity quick = fromDetail();
        // Registered only after the screen is built, so posted.get(0) is the user from this
        // registration.
        BusProvider.getInstance().register(this);
        String phone = "13900001111";
        // The phone is typed with spaces, yet the SMS is looked up under the bare digits, so the
        // screen sends the number without them.
        type(quick, R.id.quick_buy_phone, "139 0000 1111");
        tap(quick, R.id.quick_buy_password_btn);
        waitFor(() -> JadeiteServer.lastSms(phone) != null);
        // The SMS text itself is entered as the password.
        type(quick, R.id.quick_buy_password, JadeiteServer.lastSms(phone));
        type(quick, R.id.quick_buy_receive_name, "王女士");
        type(quick, R.id.quick_buy_receive_phone, "139 0000 2222");
        tap(quick, R.id.quick_buy_receive_address);
        Dialog city = ShadowDialog.getLatestDialog();
        ((NumberPicker) city.findViewById(R.id.np_district)).setValue(3);
        city.findViewById(R.id.btn_confirm).performClick();
        assertEquals("北京市北京市海淀区", ((EditText) quick.findViewById(R.id.quick_buy_receive_address)).getText().toString());
        type(quick, R.id.quick_buy_receive_detailaddress, "中关村大街1号");
        tap(quick, R.id.quick_buy_register);

        // Success closes the screen; by then the account, the token and the login flag are saved.
        waitFor(quick::isFinishing);
        assertEquals(phone, AccountUtil.getAccount());
        assertEquals(JadeiteApi.S_LOGIN_TOKEN, AccountUtil.getToken());
        assertTrue(UserManage.getInstance().isUserLoginSuccess());
        assertEquals(phone, posted.get(0).phone);
    }

    @Test
    public void registeredPhoneOpensLoginWithThePhone() {
        QuickBuyActivity quick = fromDetail();
        // PHONE already has an account, so asking for a password closes quick buy and opens login
        // with the number filled in. The comparison ignores spaces in that field.
        type(quick, R.id.quick_buy_phone, PHONE);
        tap(quick, R.id.quick_buy_password_btn);
        waitFor(quick::isFinishing);
        Activity login = next(quick);
        assertTrue(login instanceof LoginActivity);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.phone_number)).getText().toString().replace(" ", ""));
    }

    @Test
    public void registerChecksPhonePasswordReceiverDistrictAndDetailInOrder() {
        // Built directly, without a goods intent, because only the form checks are exercised; each
        // tap returns the toast of the first check still failing.
        QuickBuyActivity quick = Robolectric.buildActivity(QuickBuyActivity.class).setup().get();
        type(quick, R.id.quick_buy_phone, "1390000");
        assertEquals("请输入11位手机号码", tap(quick, R.id.quick_buy_register));
        type(quick, R.id.quick_buy_phone, "13900001111");
        assertEquals("请输入密码", tap(quick, R.id.quick_buy_register));
        type(quick, R.id.quick_buy_password, "123456");
        assertEquals("请输入收件人姓名", tap(quick, R.id.quick_buy_register));
        type(quick, R.id.quick_buy_receive_name, "王女士");
        // Eleven digits alone do not pass the receiver phone check: 12345678901 is rejected.
        type(quick, R.id.quick_buy_receive_phone, "12345678901");
        assertEquals("请输入11位收件人手机号码", tap(quick, R.id.quick_buy_register));
        type(quick, R.id.quick_buy_receive_phone, "13900002222");
        assertEquals("请选择收件人省市区", tap(quick, R.id.quick_buy_register));
        tap(quick, R.id.quick_buy_receive_address);
        // Confirming the picker without changing it already fills the district, so the next
        // failure is the detail address.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入详细地址", tap(quick, R.id.quick_buy_register));
    }
}
