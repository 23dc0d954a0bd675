/*
 * Tests the order detail screen for orders in different states by opening it the way a list-row
 * tap does. It exercises cancelling, deleting, confirming receipt with the account password, and
 * paying. Orders are created and read back with helpers from OrdersListActivityTest and
 * EnsureOrderActivityTest, so the UI outcome can be checked against server state. One test feeds a
 * hand-built response straight into OrdersDetailFragment. The last one pins ComUtil.longToString,
 * which turns epoch-second strings into local time text.
 */
package com.snail.jadeite.view;

import static com.snail.jadeite.view.EnsureOrderActivityTest.orders;
import static com.snail.jadeite.view.EnsureOrderActivityTest.text;
import static com.snail.jadeite.view.OrdersListActivityTest.buy;
import static com.snail.jadeite.view.OrdersListActivityTest.open;
import static com.snail.jadeite.view.OrdersListActivityTest.row;
import static com.snail.jadeite.view.OrdersListActivityTest.rows;
import static com.snail.jadeite.view.QuickBuyActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.pay.PayTask;
import com.cyrorel.cashier.BillingActivity;
import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.OrdersDetailBean;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.view.fragment.OrdersDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.util.TimeZone;

public class OrdersDetailActivityTest extends AppTestCase {

    /** Opens the detail from the list row the way a tap does, once it has loaded. */
    private static Activity detailFromList(OrdersListActivity list) {
        // The list must have a row before one can be tapped. After the tap, the detail is only
        // read once its order number, which starts with "8100" for these orders, has loaded.
        waitFor(() -> rows(list) > 0);
        tap(row(list, 0).rootView);
        Activity detail = next(list);
        waitFor(() -> text(detail, R.id.tv_orders_num).startsWith("8100"));
        return detail;
    }

    private static JSONObject order(String id) {
        // Scans orders(0), the server's order list across all states, by order_id. It returns null
        // when the order is no longer there, which is how deletion and cancellation are confirmed.
        for (Object o : orders(0)) {
            if (((JSONObject) o).getString("order_id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void unpaidOrderShowsItsFeeAndIsCancelled() {
        logIn();
        String id = buy("100001").getString("order_id");
        OrdersListActivity list = open(1);
        Activity detail = detailFromList(list);
        assertEquals("李先生", text(detail, R.id.tv_name));
        assertEquals("建国路88号", text(detail, R.id.tv_place));
        assertEquals("明料翡翠手镯 1号", text(detail, R.id.tv_goods_name));
        // On an unpaid order, tv_trade_num holds the shipping fee rather than a payment serial.
        // The total is formatted with a thousands separator, so 1280 shows as 1,280.
        assertEquals("运费：¥0.00", text(detail, R.id.tv_trade_num));
        assertEquals("¥1,280", text(detail, R.id.tv_total));

        // Cancelling finishes the detail with result code 2849. The list then reloads and drops
        // the cancelled order, and the server no longer has it.
        tap(detail, R.id.tv_check);
        waitFor(detail::isFinishing);
        assertEquals(2849, shadowOf(detail).getResultCode());
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows(list) == 0);
        assertNull(order(id));
    }

    @Test
    public void paidOrderShowsStateAndTimesAndIsDeleted() throws ParseException {
        logIn();
        OrdersListActivity list = open(2);
        Activity detail = detailFromList(list);
        // The first order in state 20 is the one the list's first row opened. Its pay_sn is shown
        // in tv_trade_num.
        JSONObject paid = orders(20).getJSONObject(0);
        assertEquals("待发货", text(detail, R.id.tv_state));
        assertEquals(paid.getString("pay_sn"), text(detail, R.id.tv_trade_num));
        assertEquals("尚未发货", text(detail, R.id.tv_sent_time));
        assertTrue(text(detail, R.id.tv_pay_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The receipt button is hidden for this state; it appears only for the state-30 order in
        // the receipt test.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_receive).getVisibility());

        tap(detail, R.id.tv_del);
        waitFor(detail::isFinishing);
        assertEquals(2849, shadowOf(detail).getResultCode());
        waitFor(() -> rows(list) == 0);
        assertNull(order(paid.getString("order_id")));
    }

    @Test
    public void paidOrderWithoutTheCommonBlockIsShownAsNotSent() {
        // Key "1" names no real order; the loaded bean is then pushed in by hand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrdersDetailActivity.class).putExtra("key_orders_num", "1");
        FragmentActivity detail = Robolectric.buildActivity(OrdersDetailActivity.class, intent).setup().get();
        OrdersDetailBean bean = JSON.parseObject("{\"code\":\"200\",\"datas\":{\"order_info\":{\"order_sn\":\"8100001\","
                + "\"order_state\":\"20\",\"payment_time\":\"1501810685\"}}}", OrdersDetailBean.class);
        // onLoadComplete picks its handling by requestTag, so the tag must match the detail
        // request's. The JSON has only order_info with no common block, and the sent-time text
        // still falls back to the not-sent wording.
        bean.requestTag = "tag_get_member_order_detail";
        ((OrdersDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container)).onLoadComplete(bean);
        assertEquals("尚未发货", text(detail, R.id.tv_sent_time));
    }

    @Test
    public void receiptNeedsTheAccountPassword() {
        logIn();
        Activity detail = detailFromList(open(3));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_receive).getVisibility());
        String id = orders(30).getJSONObject(0).getString("order_id");
        // The wrong password is tried first, then the account's real one. The loop breaks on the
        // correct one, leaving the success checks after it.
        for (String password : new String[]{"654321", PASSWORD}) {
            tap(detail, R.id.tv_receive);
            Dialog ask = ShadowDialog.getLatestDialog();
            ((EditText) ask.findViewById(R.id.et_name)).setText(password);
            tap(ask.findViewById(R.id.btn_set));
            if (password.equals(PASSWORD)) break;
            // A wrong password replaces the prompt with a new dialog that has btn_must_set, and
            // the order stays in state 30 on the server.
            waitFor(() -> ShadowDialog.getLatestDialog() != ask);
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_must_set) != null);
            assertEquals("30", order(id).getString("order_state"));
        }
        waitFor(() -> text(detail, R.id.tv_state).equals("已完成"));
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_receive).getVisibility());
        assertEquals("40", order(id).getString("order_state"));
    }

    @Test
    public void payFromTheUnpaidDetailEndsPaidOnlyWhenPaid() {
        logIn();
        String paySn = buy("100001").getString("pay_sn");
        Activity detail = detailFromList(open(1));
        waitFor(() -> ((JadeiteApplication) RuntimeEnvironment.getApplication()).isCanPay);
        tap(detail, R.id.tv_del);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertTrue(next(detail) instanceof BillingActivity);
        waitFor(detail::isFinishing);
        // When payment does not complete, the detail finishes and asks to reopen itself with
        // key_orders_kind true. The server check on pay_sn then answers "400" and the order stays
        // in state 10.
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("key_orders_kind", false));
        // the server's check confirms no payment that was not made
        assertEquals("400", post("/mobile/index.php?act=payment&op=check", java.util.Collections.singletonMap("pay_sn", paySn)).getString("code"));
        assertEquals("10", orders(10).getJSONObject(0).getString("order_state"));

        Activity unpaid = Robolectric.buildActivity(OrdersDetailActivity.class, again).setup().get();
        waitFor(() -> text(unpaid, R.id.tv_orders_num).startsWith("8100"));
        // PayTask.setNextResult(true) makes the next payment succeed. The relaunch then carries
        // key_orders_kind false and the order moves to state 20.
        PayTask.setNextResult(true);
        tap(unpaid, R.id.tv_del);
        waitFor(() -> shadowOf(unpaid).peekNextStartedActivity() != null);
        assertTrue(next(unpaid) instanceof BillingActivity);
        waitFor(unpaid::isFinishing);
        assertFalse(shadowOf(unpaid).getNextStartedActivity().getBooleanExtra("key_orders_kind", true));
        assertEquals("20", orders(20).getJSONObject(0).getString("order_state"));
    }

    @Test
    public void payIsRefusedBeforeSigningWhenPayingIsOff() throws Exception {
        logIn();
        buy("100001");
        EnsureOrderActivityTest.payingOff();
        Activity detail = detailFromList(open(1));
        // With paying turned off, the tap only shows a toast, whose text tap returns. No billing
        // activity starts even after a second.
        assertEquals("暂不支持支付", tap(detail, R.id.tv_del));
        pass(java.time.Duration.ofSeconds(1));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void timesAreEpochSecondsText() throws ParseException {
        // Sets the default zone to GMT+08:00 so the expected text is fixed. The finally block
        // restores the old zone so later tests are unaffected.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            assertEquals("2017-08-04 09:38:05", ComUtil.longToString("1501810685"));
            // Both an empty string and a date that is not a number of seconds must throw
            // ParseException. fail() runs only if no exception was thrown.
            for (String bad : new String[]{"", "2017-08-04"}) {
                try {
                    ComUtil.longToString(bad);
                    fail(bad);
                } catch (ParseException expected) {
                }
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
