/*
 * Tests MainActivity's market list, category and sort header, panic header, double-back exit, and
 * its update and agreement dialogs, against JadeiteServer. start() keeps the ActivityController so
 * a test can pause or destroy the activity and start another. list() and goods() read the ListView
 * and the MarketAdapter's product list under the header wrapper. Paging is driven by
 * scrollToEnd(), which calls the activity's onScrollStateChanged directly, and pullDown() drags
 * the pull-to-refresh frame to reload page one. One test registers this class on the Otto bus to
 * count UpdateEvent and ProtocolUpdateEvent posts.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.event.ProtocolUpdateEvent;
import com.snail.jadeite.model.bean.JadeiteMarketBean;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.stubserver.JadeiteServer;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.view.adapter.MarketAdapter;
import com.snail.jadeite.view.event.UpdateEvent;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestCase {

    /**
     * Holds the latest instance started by start(); later calls overwrite it after the old one is
     * destroyed.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        return controller.get();
    }

    private static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.main_content_list_view);
    }

    private static List<JadeiteMarketBean.JadeiteBean> goods(MainActivity main) {
        // The adapter's product list holds every loaded item, so its size is the number of goods
        // fetched so far.
        return ((MarketAdapter) ((HeaderViewListAdapter) list(main).getAdapter()).getWrappedAdapter()).getProductLists();
    }

    /** A tap as a user makes it, longer than ClickUtils' block time after the previous one. */
    public static void tap(View view) {
        allowTap();
        view.performClick();
    }

    /** The sold-out badges and the first star of the first row. */
    private static void assertCell(MainActivity main, int leftBadge, int leftFirstStar, int rightBadge) {
        // List child 0 is the header, so child 1 is the first row, which holds two goods with a
        // left and a right sold-out badge; the star check compares the drawable's resource id.
        pass(Duration.ofMillis(50));
        View row = list(main).getChildAt(1);
        assertEquals(leftBadge, row.findViewById(R.id.tv_storage_empty1).getVisibility());
        assertEquals(rightBadge, row.findViewById(R.id.tv_storage_empty2).getVisibility());
        ImageView star = (ImageView) row.findViewById(R.id.market_item_star1).findViewById(R.id.star_img1);
        assertEquals(leftFirstStar, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    private static void pullDown(View frame) {
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; the finger drags from y=100 to y=1000 in 20 px steps, a
        // 900 px pull that triggers a refresh.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 1000; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    private static void scrollToEnd(MainActivity main) {
        ListView list = list(main);
        list.setSelection(list.getCount() - 1);
        pass(Duration.ofMillis(50));
        main.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void marketListLoadsPagesUntilTotalOpensDetailAndBackTwiceLeaves() throws Exception {
        MainActivity main = start();
        // The first page holds 20 goods, and 25 is everything: after the second page the footer is
        // removed and another scroll loads nothing, even after a real 300 ms and an idle looper.
        waitFor(() -> goods(main).size() == 20);
        JadeiteMarketBean.JadeiteBean first = goods(main).get(0);
        ListView list = list(main);
        assertTrue(shows(list, first.getGoods_name()));
        assertTrue(shows(list, "当前价：¥"));

        scrollToEnd(main);
        waitFor(() -> goods(main).size() == 25);
        assertEquals(0, list.getFooterViewsCount());
        scrollToEnd(main);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, goods(main).size());

        list.setSelection(0);
        pass(Duration.ofMillis(50));
        pullDown(main.findViewById(R.id.main_ptr_frame_layout));
        // Pulling down at the top reloads from page one, so the count returns to 20.
        waitFor(() -> goods(main).size() == 20);
        pass(Duration.ofMillis(50));
        tap(list.findViewById(R.id.market_item_left_layout));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StoneDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getGoods_id(), detail.getStringExtra(StoneDetailActivity.KEY_JADEITE_ID));

        // The first back press only toasts; after 2.6 s the next press toasts again, showing the
        // window has expired, and a press right after that one finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.quit_app), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2600);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedPageLetsTheNextScrollLoadIt() {
        MainActivity main = start();
        waitFor(() -> goods(main).size() == 20);
        // While goods_list requests fail, the scroll ends in a failure toast; the next scroll
        // after clearing the failure still loads the same page to reach 25.
        JadeiteServer.setFailing("op=goods_list");
        scrollToEnd(main);
        waitFor(() -> main.getString(R.string.load_product_list_fail).equals(ShadowToast.getTextOfLatestToast()));
        JadeiteServer.setFailing(null);
        scrollToEnd(main);
        waitFor(() -> goods(main).size() == 25);
    }

    @Test
    public void scrollWithoutNetworkLetsTheNextScrollLoadThePage() {
        MainActivity main = start();
        waitFor(() -> goods(main).size() == 20);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A scroll without an active network loads nothing; restoring it and scrolling again loads
        // the next page.
        shadowOf(cm).setActiveNetworkInfo(null);
        scrollToEnd(main);
        shadowOf(cm).setActiveNetworkInfo(online);
        scrollToEnd(main);
        waitFor(() -> goods(main).size() == 25);
    }

    @Test
    public void withoutNetworkToastsAndShowsTheDefaultCategories() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network at start, a custom-view toast appears, the default category tabs are
        // shown and no goods are loaded.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals(main.getString(R.string.no_network), toast.getText().toString());
        View header = main.findViewById(R.id.main_header_sort_view);
        assertTrue(shows(header, "明料") && shows(header, "暗料") && shows(header, "普通商品"));
        assertTrue(goods(main).isEmpty());
    }

    @Test
    public void categoryAndSortReloadInThatOrderAndTheStickyCopyFollows() {
        MainActivity main = start();
        waitFor(() -> goods(main).size() == 20);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_header_sort_view).findViewById(R.id.category_type_container);
        // Category tab 1 holds three goods, with 200002 second.
        tabs.getChildAt(1).performClick();
        waitFor(() -> goods(main).size() == 3);
        assertEquals("200002", goods(main).get(1).getGoods_id());
        // 200001 available with a 5-star comment, 200002 sold out
        assertCell(main, View.GONE, R.drawable.star_10_10, View.VISIBLE);

        // Sorting by ascending price reorders those three so 200003 is first and 200001 last.
        tap(main.findViewById(R.id.main_header_sort_view).findViewById(R.id.category_sort_price_asc));
        waitFor(() -> goods(main).size() == 3 && "200003".equals(goods(main).get(0).getGoods_id()));
        assertEquals("200001", goods(main).get(2).getGoods_id());
        // 200003 locked by another buyer (not sold out) and without comments
        assertCell(main, View.GONE, R.drawable.star_10_0, View.VISIBLE);

        // The sticky copy of the header mirrors the choice: the underline sits under tab 1 and the
        // price-ascending label has the selected colour.
        View sticky = main.findViewById(R.id.main_category_sort_view);
        ViewGroup stickyTabs = (ViewGroup) sticky.findViewById(R.id.category_type_container);
        assertEquals(View.VISIBLE, stickyTabs.getChildAt(1).findViewById(R.id.category_sort_line).getVisibility());
        assertEquals(View.GONE, stickyTabs.getChildAt(0).findViewById(R.id.category_sort_line).getVisibility());
        int selected = main.getResources().getColor(R.color.sort_type_title_selected_color);
        assertEquals(selected, ((TextView) sticky.findViewById(R.id.category_sort_price_asc)).getCurrentTextColor());

        tap(tabs.getChildAt(0));
        waitFor(() -> goods(main).size() == 20);
        // Going back to tab 1 gives 200003 first again, so the price sort survives the tab switch.
        tap(tabs.getChildAt(1));
        waitFor(() -> goods(main).size() == 3 && "200003".equals(goods(main).get(0).getGoods_id()));
    }

    @Test
    public void panicHeaderIsPolledWhileResumedAndOpensThePanicDetail() throws Exception {
        MainActivity main = start();
        TextView name = (TextView) main.findViewById(R.id.panic_product_name_text);
        waitFor(() -> name.getText().toString().equals("暗料原石·木那场口"));
        assertTrue(shows(main.findViewById(R.id.main_header_panic), "¥8,800"));

        // Clearing the name and passing 30 s refills it, so the panic header is polled while
        // resumed; after pause, 31 s plus a real wait leave it empty.
        name.setText("");
        pass(Duration.ofSeconds(30));
        waitFor(() -> name.getText().length() > 0);

        controller.pause();
        name.setText("");
        pass(Duration.ofSeconds(31));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", name.getText().toString());

        // Tapping the panic item opens StoneDetailActivity for 200001 with the panic flag set.
        main.findViewById(R.id.panic_product_content_layout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("200001", detail.getStringExtra(StoneDetailActivity.KEY_JADEITE_ID));
        assertTrue(detail.getBooleanExtra("key_goods_is_panic", false));
    }

    /**
     * Filled only after the bus registration in noNewerVersionAndNoAgreementChangeShowNoDialog.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onUpdate(UpdateEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onProtocol(ProtocolUpdateEvent event) {
        posted.add(event);
    }

    @Test
    public void newerVersionOffersTheUpdateWhichDownloadsAndInstalls() {
        MainActivity main = start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), main.getString(R.string.update_version_nomal)));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_must_set).getVisibility());
        // The normal update dialog hides the must-update button; accepting queues a
        // DownloadManager request for the APK, whose id is read from the first query row.
        tap(dialog.findViewById(R.id.btn_set));

        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor rows = manager.query(new DownloadManager.Query());
        assertTrue(rows.moveToFirst());
        long id = rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/jadeite-1.1.apk"));
        // Marking the download successful and broadcasting its completion makes the app start an
        // ACTION_VIEW install intent with the package MIME type on the request's destination.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(shadowOf(request).getDestination(), install.getData());

        // forced: only "update now", and the package already downloaded is installed at once
        controller.pause().stop().destroy();
        // The reset makes the next latest dialog the new instance's, and with force update only
        // the must-update button is offered; it installs the file already downloaded, so the
        // request count stays 1.
        ShadowDialog.reset();
        JadeiteServer.setForceUpdate(true);
        main = start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), main.getString(R.string.update_version_must)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_must_set).getVisibility());
        tap(dialog.findViewById(R.id.btn_must_set));
        assertEquals(shadowOf(request).getDestination(), shadowOf(main).getNextStartedActivity().getData());
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void noNewerVersionAndNoAgreementChangeShowNoDialog() {
        Context app = RuntimeEnvironment.getApplication();
        // Version name 1.1 matches the version in the APK name above, so no update dialog is
        // expected.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        BusProvider.getInstance().register(this);
        start();
        // Waiting for both events means both checks have finished before the test asserts that no
        // dialog appeared.
        waitFor(() -> posted.size() == 2);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The dialog of the agreement change among those shown. */
    private static Dialog agreementDialog() {
        // Dialogs are matched by their agreement text, because the update dialog may be shown at
        // the same time.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> shows(d.getWindow().getDecorView(), "用户协议发生变更")));
        return ShadowDialog.getShownDialogs().stream().filter(d -> shows(d.getWindow().getDecorView(), "用户协议发生变更")).findFirst().get();
    }

    @Test
    public void changedAgreementMustBeAcceptedOrTheAppCloses() {
        // With this saved update time the agreement dialog appears, cannot be cancelled, and
        // isProtocolUpdate is true until the user accepts.
        PreferenceUtil.getInstance().saveUpdateTime("1400000000000");
        start();
        Dialog dialog = agreementDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(PreferenceUtil.getInstance().isProtocolUpdate());
        tap(dialog.findViewById(R.id.btn_set));
        assertFalse(PreferenceUtil.getInstance().isProtocolUpdate());
        controller.pause().stop().destroy();
        ShadowDialog.reset();

        PreferenceUtil.getInstance().saveUpdateTime("1400000000000");
        MainActivity main = start();
        // Declining opens AboutProtocolActivity with its update notice visible; back is ignored
        // there, and its cancel button finishes both it and the main screen.
        tap(agreementDialog().findViewById(R.id.btn_cancel));
        Activity about = next(main);
        assertTrue(about instanceof AboutProtocolActivity);
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_protocol_update).getVisibility());
        about.onBackPressed();
        assertFalse(about.isFinishing());
        tap(about.findViewById(R.id.about_protocol_btn_cancel));
        assertTrue(about.isFinishing());
        assertTrue(main.isFinishing());
    }
}
