/*
 * Covers EnsureOrderActivity, the order confirmation screen: showing and changing the address,
 * freight and total, creating the order, the BillingActivity cashier and its two payment outcomes,
 * and the state when paying is switched off. Helpers query the shop directly through post (orders)
 * and log in other accounts (logInAs). They also flip JadeiteServer's pay switch and make
 * JadeiteApplication read it again (payingOff), and build the screen for goods 100001 (ensure).
 * confirmAndPay taps confirm and follows the cashier until both screens finish. Several helpers
 * are static because ExpressActivityTest imports them.
 */
package com.snail.jadeite.view;

import static com.snail.jadeite.view.QuickBuyActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alipay.android.app.pay.PayTask;
import com.cyrorel.cashier.BillingActivity;
import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.utils.MD5;
import com.snail.jadeite.stubserver.JadeiteServer;
import com.snail.jadeite.utils.AccountUtil;
import com.snail.jadeite.view.manage.UserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class EnsureOrderActivityTest extends AppTestCase {

    /** The member's orders in that state (0 = all) as the shop answers them. */
    static JSONArray orders(int state) {
        // Sends the current login token as cidentify and the state as pay_state, then unwraps
        // datas.order_list; the tests below read state 10 after an unpaid payment and 20 after a
        // paid one.
        Map<String, String> p = new HashMap<>();
        p.put("cidentify", JadeiteApi.S_LOGIN_TOKEN);
        p.put("pay_state", String.valueOf(state));
        return post("/mobile/index.php?act=member_order&op=order_list&page=20&curpage=0", p)
                .getJSONObject("datas").getJSONArray("order_list");
    }

    /** Logs another account in the way logIn() logs the seeded one. */
    static void logInAs(String phone, String password) {
        AccountUtil.saveAccount(phone);
        // The password is stored in the same MD5.getMd5_Salt(phone, password) form that the
        // register call sends, so the saved credentials match the account.
        AccountUtil.savePassword(MD5.getMd5_Salt(phone, password));
        AccountUtil.loginSuccess();
        UserManage.getInstance().initLoginUser();
        // Waiting on isUserLoginSuccess keeps later requests from going out before the login has
        // set a token.
        waitFor(() -> UserManage.getInstance().isUserLoginSuccess());
    }

    /** Turns the stand-in's pay switch off after the start's answer and lets the app read it again. */
    static void payingOff() throws Exception {
        JadeiteApplication app = (JadeiteApplication) RuntimeEnvironment.getApplication();
        // Waiting for isCanPay to be true first means the start-up read has already landed, so it
        // cannot arrive later and overwrite the value read after the switch.
        waitFor(() -> app.isCanPay);
        JadeiteServer.setCanPay("0");
        // initCanPay is private, so it is reached by reflection.
        Method read = JadeiteApplication.class.getDeclaredMethod("initCanPay");
        read.setAccessible(true);
        read.invoke(app);
        waitFor(() -> !app.isCanPay);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen as the goods detail starts it for goods 100001 (1280). */
    private static EnsureOrderActivity ensure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnsureOrderActivity.class);
        intent.putExtra("key_goods_id", "100001");
        intent.putExtra("key_goods_name", "明料翡翠手镯 1号");
        intent.putExtra("key_goods_price", 1280.0);
        EnsureOrderActivity ensure = Robolectric.buildActivity(EnsureOrderActivity.class, intent).setup().get();
        // The freight line starting with ¥0 shows the screen has finished loading freight; this
        // holds both for the seeded default address and for an account with no address.
        waitFor(() -> text(ensure, R.id.ensure_order_freight).startsWith("运费：¥0"));
        return ensure;
    }

    /** Confirms the order and runs the cashier until the on-device payment screen has answered. */
    private static void confirmAndPay(EnsureOrderActivity ensure) {
        // isCanPay has to be true, or confirm only toasts and no cashier starts, as
        // whenPayingIsOffTheOrderStaysUnpaid shows.
        waitFor(() -> ((JadeiteApplication) RuntimeEnvironment.getApplication()).isCanPay);
        tap(ensure, R.id.ensure_order_ensure);
        waitFor(() -> shadowOf(ensure).peekNextStartedActivity() != null);
        Activity billing = next(ensure);
        assertTrue(billing instanceof BillingActivity);
        waitFor(ensure::isFinishing);
        assertTrue(billing.isFinishing());
    }

    @Test
    public void buyWhileLoggedInCreatesTheOrderForTheChosenAddress() {
        logIn();
        StoneDetailActivity detail = Robolectric.buildActivity(StoneDetailActivity.class,
                StoneDetailActivity.getInstance(RuntimeEnvironment.getApplication(), "100002")).setup().get();
        waitFor(() -> detail.findViewById(R.id.stone_detail_buy).isEnabled());
        tap(detail, R.id.stone_detail_buy);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        EnsureOrderActivity ensure = (EnsureOrderActivity) next(detail);
        waitFor(() -> text(ensure, R.id.ensure_order_freight).equals("运费：¥0.00"));
        assertEquals("李先生", text(ensure, R.id.ensure_order_receiveman_txt));
        assertEquals("北京市北京市朝阳区建国路88号 2号楼1801", text(ensure, R.id.ensure_order_address_txt));
        // With the default address the freight is 0.00 and the total is 1,417.5; after the switch
        // to the new address the freight is 10.00 and the total 1,427.5, that is, 1417.5 + 10.
        assertEquals("¥1,417.5", text(ensure, R.id.ensure_order_part3_price));

        tap(ensure, R.id.rl_select_address);
        Activity add = next(ensure);
        ((EditText) add.findViewById(R.id.edit_name)).setText("赵先生");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13700001234");
        tap(add, R.id.rl_areas_view);
        Dialog city = ShadowDialog.getLatestDialog();
        NumberPicker province = city.findViewById(R.id.np_province);
        province.setValue(3);
        // setValue does not notify listeners, so the change listener is called by hand with old
        // value 0 and new value 3.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 3);
        city.findViewById(R.id.btn_confirm).performClick();
        ((EditText) add.findViewById(R.id.edit_areas_details)).setText("文三路1号");
        tap(add, R.id.right_menu);
        waitFor(add::isFinishing);
        // The add screen was started for a result by the confirmation screen, so its own intent,
        // result code and result intent are fed back.
        shadowOf(ensure).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> text(ensure, R.id.ensure_order_freight).equals("运费：¥10.00"));
        assertEquals("浙江省杭州市上城区文三路1号", text(ensure, R.id.ensure_order_address_txt));
        assertEquals("¥1,427.5", text(ensure, R.id.ensure_order_part3_price));

        tap(ensure, R.id.ensure_order_ensure);
        // Confirm disables itself at once, before the order request answers, so a second tap
        // cannot send a second order.
        assertFalse(ensure.findViewById(R.id.ensure_order_ensure).isEnabled());
        waitFor(() -> orders(10).size() == 1);
        // The detail screen still behind turns its buy button off once the order exists.
        waitFor(() -> !detail.findViewById(R.id.stone_detail_buy).isEnabled());
        // pay_total matches the shown total including the 10.00 freight.
        assertEquals("1427.50", orders(10).getJSONObject(0).getString("pay_total"));
    }

    @Test
    public void withoutAnAddressItAsksForOne() throws Exception {
        String phone = "13700005555";
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        // A fresh account is registered with the SMS code read from JadeiteServer.lastSms, so it
        // has no address at all.
        post("/sms/register", p);
        p.put("code", JadeiteServer.lastSms(phone));
        p.put("password", MD5.getMd5_Salt(phone, "abc123"));
        post("/user/register", p);
        logInAs(phone, "abc123");

        EnsureOrderActivity ensure = ensure();
        assertTrue(ensure.findViewById(R.id.ensure_order_address_no).isShown());
        // Without an address no freight is added, so the total is the goods price alone, shown
        // with no decimals.
        assertEquals("¥1,280", text(ensure, R.id.ensure_order_part3_price));
        assertEquals("请添加新地址", tap(ensure, R.id.ensure_order_ensure));
        // Confirming without an address only shows the prompt; orders(0) being empty proves
        // nothing was created.
        assertEquals(0, orders(0).size());
    }

    @Test
    public void addressScreenReturningNoAddressAsksForOne() {
        logIn();
        EnsureOrderActivity ensure = ensure();
        tap(ensure, R.id.ensure_order_address_part);
        Intent asked = shadowOf(ensure).peekNextStartedActivityForResult().intent;
        // An empty result from the address screen clears the chosen address instead of keeping the
        // default.
        shadowOf(ensure).receiveResult(asked, Activity.RESULT_OK, new Intent());
        waitFor(() -> ensure.findViewById(R.id.ensure_order_address_no).isShown());
        assertEquals("请添加新地址", tap(ensure, R.id.ensure_order_ensure));
    }

    @Test
    public void unpaidPaymentOpensTheUnpaidOrder() {
        logIn();
        EnsureOrderActivity ensure = ensure();
        confirmAndPay(ensure);
        assertEquals("已将该笔支付放入您的待支付中。", ShadowToast.getTextOfLatestToast());
        // With PayTask's default result the payment counts as unpaid: the toast shows, and
        // OrdersDetailActivity is started with key_orders_kind true for the order still in state
        // 10.
        assertTrue(shadowOf(ensure).peekNextStartedActivity().getBooleanExtra("key_orders_kind", false));
        Activity detail = next(ensure);
        assertTrue(detail instanceof OrdersDetailActivity);
        waitFor(() -> text(detail, R.id.tv_total1).equals("共1件商品"));
        assertEquals(orders(10).getJSONObject(0).getString("order_sn"), text(detail, R.id.tv_orders_num));
    }

    @Test
    public void paidPaymentIsCheckedAndOpensThePaidOrder() {
        logIn();
        EnsureOrderActivity ensure = ensure();
        // setNextResult(true) makes the payment succeed; the app checks it and opens the detail
        // with key_orders_kind false, and the order moves from state 10 to 20.
        PayTask.setNextResult(true);
        confirmAndPay(ensure);
        assertFalse(shadowOf(ensure).peekNextStartedActivity().getBooleanExtra("key_orders_kind", true));
        Activity detail = next(ensure);
        waitFor(() -> text(detail, R.id.tv_state).equals("待发货"));
        assertEquals(0, orders(10).size());
        assertEquals(orders(20).getJSONObject(0).getString("order_sn"), text(detail, R.id.tv_orders_num));
    }

    @Test
    public void whenPayingIsOffTheOrderStaysUnpaid() throws Exception {
        logIn();
        payingOff();

        EnsureOrderActivity ensure = ensure();
        tap(ensure, R.id.ensure_order_ensure);
        waitFor(() -> "暂不支持支付".equals(ShadowToast.getTextOfLatestToast()));
        // No cashier is started, yet the order was already created and stays in state 10.
        assertNull(shadowOf(ensure).getNextStartedActivity());
        assertEquals(1, orders(10).size());
    }
}
