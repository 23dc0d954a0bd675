/*
 * Tests the order list screen: per-state tabs, paging, the unpaid-order payment countdown, and
 * paying or failing to pay from a row. Orders are created server-side with buy. The screen is
 * opened on a given tab, and rows are reached through their OrdersIngHolder after a forced tall
 * layout. The last two tests drive OrdersListAdapter directly with hand-made OrderBeans to pin
 * down which panel each state shows and how the countdown text is derived. Several helpers here
 * are public or package-visible and reused by the detail tests.
 */
package com.snail.jadeite.view;

import static com.snail.jadeite.view.EnsureOrderActivityTest.orders;
import static com.snail.jadeite.view.QuickBuyActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.pay.PayTask;
import com.cyrorel.cashier.BillingActivity;
import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.OrdersListBean.OrderBean;
import com.snail.jadeite.view.adapter.OrdersListAdapter;
import com.snail.jadeite.view.adapter.holder.OrdersIngHolder;
import com.snail.jadeite.widget.LoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersListActivityTest extends AppTestCase {

    /** An unpaid order of the logged-in member, made from outside the app; returns the shop's datas. */
    public static JSONObject buy(String goodsId) {
        // Places an order by posting straight to the shop's order_buy endpoint with the logged-in
        // token as cidentify. The order starts unpaid, and the seeded address and city are sent
        // with it.
        Map<String, String> p = new HashMap<>();
        p.put("goods_id", goodsId);
        p.put("goods_num", "1");
        p.put("address_info", "建国路88号");
        p.put("address_user_name", "李先生");
        p.put("address_phone", PHONE);
        p.put("city_id", "110105");
        p.put("cidentify", JadeiteApi.S_LOGIN_TOKEN);
        return post("/mobile/index.php?act=member_buy&op=order_buy", p).getJSONObject("datas");
    }

    /** The list as the drawer's order entries start it. */
    static OrdersListActivity open(int tab) {
        // key_catogory_type picks the starting tab; 1 shows the unpaid orders these tests create.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrdersListActivity.class);
        return Robolectric.buildActivity(OrdersListActivity.class, intent.putExtra("key_catogory_type", tab)).setup().get();
    }

    static LoadMoreRecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** The row's holder, once the list is laid out tall enough to hold it. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Idling the main looper runs pending adapter updates first. If the row still has no
        // holder because it is below the visible area, the list is laid out 8000 pixels tall so
        // every row gets bound.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(8000, MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 8000);
        }
        return list.findViewHolderForAdapterPosition(position);
    }

    static OrdersIngHolder row(Activity a, int position) {
        return (OrdersIngHolder) holder(list(a), position);
    }

    static void tab(Activity a, int index) {
        tap(((ViewGroup) a.findViewById(R.id.product_category_container)).getChildAt(index));
    }

    @Test
    public void tabsPagesCountdownAndTip() {
        logIn();
        // 21 unpaid orders: the first page holds 20, and the 21st arrives only after scrolling to
        // the end.
        for (int i = 1; i <= 21; i++) {
            buy(String.valueOf(100000 + i));
        }
        OrdersListActivity a = open(1);
        waitFor(() -> rows(a) == 20);
        OrdersIngHolder first = row(a, 0);
        assertEquals(View.VISIBLE, first.wp_layout.getVisibility());
        String time = first.time.getText().toString();
        assertTrue(time, time.startsWith("剩余支付时间：00:"));
        // Waiting for the time text to change shows the countdown is ticking.
        waitFor(() -> !first.time.getText().toString().equals(time));
        OrderBean due = (OrderBean) first.rootView.getTag();
        // Moving the deadline to one second past the bean's current_time makes the countdown run
        // out within a tick. The row's buy button then disables and shows the expired text.
        due.setPay_valid_time(String.valueOf(Long.parseLong(due.getCurrent_time()) + 1));
        waitFor(() -> !first.buy.isEnabled());
        assertEquals("已过期", first.buy.getText().toString());

        list(a).scrollBy(0, 100000);
        waitFor(() -> rows(a) == 21);
        assertTrue(list(a).isNoMoreData());
        // Switches tabs by tapping the category container's child at that index. The tab at index
        // 3 holds one row, shown with its wr panel.
        tab(a, 3);
        waitFor(() -> rows(a) == 1);
        assertEquals(View.VISIBLE, row(a, 0).wr_layout.getVisibility());
        tab(a, 0);
        waitFor(() -> rows(a) == 20);

        // The send tip shows on this list and goes away when tapped. A freshly opened list on tab
        // 2 does not show it either.
        assertTrue(a.findViewById(R.id.product_send_tip).isShown());
        tap(a, R.id.product_send_tip);
        assertFalse(a.findViewById(R.id.product_send_tip).isShown());
        assertFalse(open(2).findViewById(R.id.product_send_tip).isShown());
    }

    @Test
    public void ordersOffScreenKeepCountingDown() {
        logIn();
        String valid = buy("100001").getString("pay_valid_time");
        for (int i = 2; i <= 6; i++) {
            buy(String.valueOf(100000 + i));
        }
        OrdersListActivity a = open(1);
        waitFor(() -> rows(a) == 6 && list(a).getChildCount() > 0);
        // At normal size only the first rows are laid out, so row 5 has no holder until row()
        // forces the tall layout.
        assertNull(list(a).findViewHolderForAdapterPosition(5));
        OrdersIngHolder first = row(a, 0);
        String time = first.time.getText().toString();
        waitFor(() -> !first.time.getText().toString().equals(time));
        OrderBean last = (OrderBean) row(a, 5).rootView.getTag();
        // The sixth order was placed after the first. The test expects its stored deadline to have
        // dropped below the first order's original one, which only happens if its countdown kept
        // running while it had no row on screen.
        assertTrue(Long.parseLong(last.getPay_valid_time()) < Long.parseLong(valid));
    }

    @Test
    public void aFailedPayRequestLetsTheListGoAndSaysSo() {
        logIn();
        buy("100001");
        OrdersListActivity a = open(1);
        waitFor(() -> rows(a) == 1 && ((JadeiteApplication) RuntimeEnvironment.getApplication()).isCanPay);
        // Going offline after the rows and isCanPay have loaded makes only the pay request fail.
        // The list must then show the load-failure toast and dismiss its dialog.
        offline();
        tap(row(a, 0).buy);
        waitFor(() -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paidFromTheRowIsCheckedAndOpensThePaidOrder() {
        logIn();
        String id = buy("100001").getString("order_id");
        OrdersListActivity a = open(1);
        waitFor(() -> rows(a) == 1 && ((JadeiteApplication) RuntimeEnvironment.getApplication()).isCanPay);
        // With the payment set to succeed, the row's pay button opens BillingActivity. The list
        // then finishes and opens the paid order's detail with key_orders_kind false, and the
        // server lists the order in state 20.
        PayTask.setNextResult(true);
        tap(row(a, 0).buy);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(next(a) instanceof BillingActivity);
        waitFor(a::isFinishing);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(id, detail.getStringExtra("key_orders_num"));
        assertFalse(detail.getBooleanExtra("key_orders_kind", true));
        assertEquals(id, orders(20).getJSONObject(0).getString("order_id"));
    }

    @Test
    public void rowsShowThePanelOfTheirStateAndTheTimeLeft() {
        // The first two heads close the order_state value early and splice in pay_valid_time and
        // current_time. Row 0 has 1700 − 1000 = 700 seconds left, shown as 00:11:40. Row 1's
        // deadline of 1000 is before its current time of 2000, so it is already expired.
        String[] heads = {"10\",\"pay_valid_time\":\"1700\",\"current_time\":\"1000", "10\",\"pay_valid_time\":\"1000\",\"current_time\":\"2000",
                "20", "30", "40", "0"};
        List<OrderBean> beans = new ArrayList<>();
        for (String head : heads) {
            beans.add(JSON.parseObject("{\"order_state\":\"" + head + "\",\"order_goods\":[{\"goods_name\":\"翡翠\",\"goods_pay_price\":\"1280\","
                    + "\"goods_origin_price\":\"1536\",\"goods_star\":\"4.5\"}]}", OrderBean.class));
        }
        Activity host = open(0);
        OrdersListAdapter adapter = new OrdersListAdapter(host, 0, beans);
        List<OrdersIngHolder> h = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            // Each bean gets its own holder, built with view type 0 inside a throwaway FrameLayout
            // parent.
            h.add((OrdersIngHolder) adapter.onCreateViewHolder(new FrameLayout(host), 0));
            adapter.onBindViewHolder(h.get(i), i);
        }
        assertEquals("剩余支付时间：00:11:40", h.get(0).time.getText().toString());
        assertTrue(h.get(0).buy.isEnabled());
        assertEquals("", h.get(1).time.getText().toString());
        assertFalse(h.get(1).buy.isEnabled());
        assertEquals("已过期", h.get(1).buy.getText().toString());
        // Each row should show exactly one panel for its state: states 10, 20, 30 and 40 map to
        // wp, ws, wr and ok. The state "0" row, marked null, should show none of the four.
        View[] shown = {h.get(0).wp_layout, h.get(1).wp_layout, h.get(2).ws_layout, h.get(3).wr_layout, h.get(4).ok_layout, null};
        for (int i = 0; i < h.size(); i++) {
            for (View panel : new View[]{h.get(i).wp_layout, h.get(i).ws_layout, h.get(i).wr_layout, h.get(i).ok_layout}) {
                assertEquals(panel == shown[i], panel.getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void aRowReusedAfterAnExpiredOrderCanPayAgain() {
        List<OrderBean> beans = new ArrayList<>();
        // The expired order comes first and the valid one second, so the same holder is bound
        // expired and then reused.
        for (String times : new String[]{"\"1000\",\"current_time\":\"2000", "\"1700\",\"current_time\":\"1000"}) {
            beans.add(JSON.parseObject("{\"order_state\":\"10\",\"pay_valid_time\":" + times + "\",\"order_goods\":[{\"goods_name\":\"翡翠\","
                    + "\"goods_pay_price\":\"1280\",\"goods_origin_price\":\"1536\",\"goods_star\":\"4.5\"}]}", OrderBean.class));
        }
        Activity host = open(0);
        OrdersListAdapter adapter = new OrdersListAdapter(host, 0, beans);
        OrdersIngHolder h = (OrdersIngHolder) adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(h, 0);
        // Rebinding to a valid unpaid order must undo the expired state: the row and button are
        // enabled again and the button text is back to the pay label.
        adapter.onBindViewHolder(h, 1);
        assertTrue(h.buy.isEnabled());
        assertTrue(h.rootView.isEnabled());
        assertEquals("立即付款", h.buy.getText().toString());
    }
}
