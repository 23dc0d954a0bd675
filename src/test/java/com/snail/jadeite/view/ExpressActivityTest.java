/*
 * Tests ExpressActivity, the shipment tracking screen, reached from an order detail or directly
 * from an order list row. It reuses OrdersListActivityTest's helpers for opening a tab and reading
 * rows, plus text and tap from the other tests. step reads the ExpressHolder at a position of the
 * timeline list. The tests check the carrier, number, state and timeline drawing, and that
 * scrolling to the end does not add steps. They also cover the panels shown when an order has no
 * tracking yet or none is found, and a list tap loading the order's goods itself.
 */
package com.snail.jadeite.view;

import static com.snail.jadeite.view.EnsureOrderActivityTest.text;
import static com.snail.jadeite.view.OrdersListActivityTest.open;
import static com.snail.jadeite.view.OrdersListActivityTest.row;
import static com.snail.jadeite.view.OrdersListActivityTest.rows;
import static com.snail.jadeite.view.QuickBuyActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.view.adapter.holder.ExpressHolder;
import com.snail.jadeite.widget.LoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ExpressActivityTest extends AppTestCase {

    private static ExpressHolder step(Activity express, int position) {
        return (ExpressHolder) OrdersListActivityTest.holder(express.findViewById(R.id.recyclerview), position);
    }

    /** Logs in and opens the detail of the shipped order from the list's 待收货 tab. */
    private static Activity shippedOrderDetail() {
        logIn();
        // The seeded account has exactly one order in tab 3, which the wait below relies on.
        OrdersListActivity list = open(3);
        waitFor(() -> rows(list) == 1);
        tap(row(list, 0).rootView);
        Activity detail = next(list);
        waitFor(() -> text(detail, R.id.tv_goods_num).equals("ZT7301100001"));
        return detail;
    }

    @Test
    public void trackingFromTheDetailShowsCarrierAndTimeline() {
        Activity detail = shippedOrderDetail();
        tap(detail, R.id.tv_check);
        Intent started = shadowOf(detail).peekNextStartedActivity();
        // The detail passes the order, including its tracking number, as a string under
        // key_express_object.
        assertTrue(started.getStringExtra("key_express_object").contains("ZT7301100001"));
        Activity express = next(detail);

        waitFor(() -> text(express, R.id.tv_come).equals("中通快递"));
        assertEquals("ZT7301100001", text(express, R.id.tv_num));
        assertEquals("待收货", text(express, R.id.tv_state));
        assertEquals("明料翡翠手镯 4号", text(express, R.id.tv_goods_name));
        assertEquals(4, ((RecyclerView) express.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("正在派件", step(express, 0).tv_title.getText().toString());
        // The newest step (row 0) hides its upper connector and the oldest (row 3) its lower one,
        // so the timeline has no loose ends.
        assertEquals(View.INVISIBLE, step(express, 0).top.getVisibility());
        assertEquals("中通快递 已揽收", step(express, 3).tv_title.getText().toString());
        assertEquals(View.INVISIBLE, step(express, 3).bottom.getVisibility());
    }

    @Test
    public void scrollingToTheEndShowsTheTraceOnce() {
        Activity detail = shippedOrderDetail();
        tap(detail, R.id.tv_check);
        Activity express = next(detail);
        LoadMoreRecyclerView steps = express.findViewById(R.id.recyclerview);
        waitFor(() -> steps.getAdapter().getItemCount() == 4);
        // step is called only to reach the last row, so the idle scroll state that follows happens
        // at the end of the list.
        step(express, 3);
        steps.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Once the loading dialog closes, the count is still 4: the trace is not appended a second
        // time.
        assertEquals(4, steps.getAdapter().getItemCount());
    }

    @Test
    public void paidOrderNotShippedSaysThereIsNoTrackingYet() {
        logIn();
        OrdersListActivity list = open(2);
        waitFor(() -> rows(list) > 0);
        tap(row(list, 0).rootView);
        Activity detail = next(list);
        // Waiting on the order number starting with 8100 ensures the detail has loaded before the
        // tap.
        waitFor(() -> text(detail, R.id.tv_orders_num).startsWith("8100"));
        // For this paid but unshipped order, rl_user opens tracking, which shows the no-tracking
        // message.
        tap(detail, R.id.rl_user);
        Activity express = next(detail);
        waitFor(() -> express.findViewById(R.id.tv_express_part).isShown());
        assertEquals("暂无物流信息", text(express, R.id.tv_express_part));
    }

    @Test
    public void trackingFromTheListLoadsTheOrderItself() {
        logIn();
        OrdersListActivity list = open(0);
        waitFor(() -> rows(list) == 3);
        // search_ok on the first row of tab 0 opens tracking with no detail screen in between, so
        // the express screen has to fetch the goods name itself.
        tap(row(list, 0).search_ok);
        Activity express = next(list);
        waitFor(() -> text(express, R.id.tv_goods_name).equals("翡翠平安扣 1"));
        waitFor(() -> text(express, R.id.tv_come).equals("顺丰速运"));
        assertEquals("已签收，签收人：本人", step(express, 0).tv_title.getText().toString());
        // When a trace exists, the no-tracking panel stays hidden.
        assertFalse(express.findViewById(R.id.tv_express_part).isShown());
    }

    @Test
    public void shippedOrderWithoutATraceShowsTheNoTrackingPanel() {
        // A second seeded account whose shipped order has no trace; its row's search button opens
        // tracking.
        EnsureOrderActivityTest.logInAs("13800138001", PASSWORD);
        OrdersListActivity list = open(3);
        waitFor(() -> rows(list) == 1);
        tap(row(list, 0).search);
        Activity express = next(list);
        waitFor(() -> express.findViewById(R.id.tv_express_part).isShown()
                && text(express, R.id.tv_express_part).equals("未查询到物流信息,请稍后再试！"));
        // Only the panel shows; the timeline list is hidden.
        assertFalse(express.findViewById(R.id.recyclerview).isShown());
    }
}
