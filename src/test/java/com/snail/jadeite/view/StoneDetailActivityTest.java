/*
 * Tests the goods detail screen against the stub server. It covers the header fields, price and
 * stars, the banner, the collapsible description, and paged comments with pull-to-refresh. It also
 * covers how the buy button follows the stock state, buying while logged out or logged in, and
 * sharing. The static helpers open the screen and drive it by hand: they count comment rows, click
 * the visible banner page, place an order from another device, read star drawables, scroll to the
 * end and fake a pull-down gesture. Several tests go offline or make one path fail, to check that
 * the failure closes the screen or is recovered on the next try.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.event.EnsureOrderEvent;
import com.snail.jadeite.model.bus.BusProvider;
import com.snail.jadeite.model.utils.MD5;
import com.snail.jadeite.stubserver.JadeiteServer;
import com.snail.jadeite.widget.OthersBuyDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class StoneDetailActivityTest extends AppTestCase {

    /** Opens the detail as the home list (panic false) or the panic header (panic true) does. */
    static StoneDetailActivity open(String id, boolean panic) {
        // getInstance builds the intent for the goods id, and the panic flag is added as the
        // caller would. The bottom bar turns visible only once the goods have loaded, so the
        // returned screen already shows data.
        Intent intent = StoneDetailActivity.getInstance(RuntimeEnvironment.getApplication(), id);
        intent.putExtra("key_goods_is_panic", panic);
        final StoneDetailActivity a = Robolectric.buildActivity(StoneDetailActivity.class, intent).setup().get();
        waitFor(() -> a.findViewById(R.id.detail_stone_bottom).getVisibility() == View.VISIBLE);
        return a;
    }

    static int comments(StoneDetailActivity a) {
        ListView list = a.findViewById(R.id.detail_stone_list_view);
        // The list's adapter is a HeaderViewListAdapter because of the header, so the wrapped
        // adapter's count gives comment rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Clicks the banner page the user has swiped to. */
    static void tapBanner(StoneDetailActivity a, int page) {
        ViewPager pager = ImageGalleryActivityTest.pager(a);
        pager.setCurrentItem(page, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // ViewPager child order need not match page order, so the page on screen is the child
        // whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** Another device of the account orders the goods, which holds its last piece. */
    static void orderedElsewhere(String goodsId) {
        Map<String, String> login = new HashMap<>();
        login.put("account", PHONE);
        // Logs in as a second device of the same account, sending the password as MD5.getMd5_Salt
        // of phone and password. The token from /security_check then orders one piece, and code
        // "200" confirms the order.
        login.put("password", MD5.getMd5_Salt(PHONE, PASSWORD));
        login.put("deviceToken", "11:22:33:44:55:66");
        login.put("token", "");
        Map<String, String> order = new HashMap<>();
        order.put("cidentify", post("/security_check", login).getString("token"));
        order.put("goods_id", goodsId);
        order.put("goods_num", "1");
        order.put("address_info", "建国路88号");
        order.put("address_user_name", "李先生");
        order.put("address_phone", PHONE);
        order.put("city_id", "110105");
        assertEquals("200", post("/mobile/index.php?act=member_buy&op=order_buy", order).getString("code"));
    }

    private static int star(View header, int i) {
        ViewGroup stars = header.findViewById(R.id.stone_detail_header_star);
        // Returns the drawable resource the i-th star image was created from, so tests compare
        // against R.drawable ids.
        return shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    static int lastStar(StoneDetailActivity a) {
        // Index 4 is the fifth and last star.
        return star(a.getWindow().getDecorView(), 4);
    }

    private static void scrollToEnd(StoneDetailActivity a) {
        ListView list = a.findViewById(R.id.detail_stone_list_view);
        // setSelection jumps to the last row without a scroll gesture, so the idle scroll state
        // the activity listens for is delivered by calling its listener directly. Each call gives
        // the paging one chance to load a page or report the end.
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void pullDown(View ptr) {
        long t = SystemClock.uptimeMillis();
        // A press at y 10, moves at y 30, 50 and so on up to 390, then a release at 400 drag about
        // 390 px downward, which is enough for the pull header to refresh.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 400; y += 20) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void showsTheGoodsDescriptionAndCommentPages() {
        final StoneDetailActivity a = open("100001", false);
        // The first comment page holds 20 rows.
        waitFor(() -> comments(a) == 20);
        View root = a.getWindow().getDecorView();
        assertEquals("明料翡翠手镯 1号", ((TextView) a.findViewById(R.id.stone_detail_header_title)).getText().toString());
        assertEquals("¥1,280", ((TextView) a.findViewById(R.id.stone_detail_header_curr_price)).getText().toString());
        assertEquals("原价：¥2,048", ((TextView) a.findViewById(R.id.stone_detail_header_init_price)).getText().toString());
        // 1280 out of 2048 is 62.5%, a 37.5% drop that is shown as 跌37%.
        assertEquals("跌37%", ((TextView) a.findViewById(R.id.stone_detail_header_percent)).getText().toString());
        // 23 comments averaging 4.3 stars: four full stars and part of the fifth.
        assertEquals(R.drawable.star_10_10, star(root, 3));
        assertTrue(star(root, 4) != R.drawable.star_10_10 && star(root, 4) != R.drawable.star_10_0);
        // This goods has three banner pages.
        assertEquals(3, ImageGalleryActivityTest.pager(a).getAdapter().getCount());
        assertEquals("立即购买", ((TextView) a.findViewById(R.id.btn_detail_buy)).getText().toString());

        // The description: Robolectric's WebView lays out no page, so the test sets the heights the
        // page would give. Taller than the collapse height, it is clamped, then expands and collapses.
        WebView desc = a.findViewById(R.id.stone_detail_header_desc);
        assertTrue(shadowOf(desc).getLastLoadDataWithBaseURL().data.startsWith("<p>冰种飘花，圈口约56mm</p>"));
        TextView collapse = a.findViewById(R.id.tv_collapse);
        int collapsed = a.getResources().getDimensionPixelSize(R.dimen.stone_detail_desc_collapse_height);
        // Three times the collapse height is taller than allowed, so after the layout pass the
        // height is clamped and the toggle appears.
        desc.setBottom(desc.getTop() + 3 * collapsed);
        desc.requestLayout();
        pass(Duration.ofMillis(100));
        assertEquals(collapsed, desc.getLayoutParams().height);
        assertEquals("展开", collapse.getText().toString());
        assertEquals(View.VISIBLE, collapse.getVisibility());
        // The bottom is set to the clamped height before expanding, as the clamped page would
        // report.
        desc.setBottom(desc.getTop() + collapsed);
        collapse.performClick();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, desc.getLayoutParams().height);
        assertEquals("收起", collapse.getText().toString());
        desc.setBottom(desc.getTop() + 3 * collapsed);
        collapse.performClick();
        assertEquals(collapsed, desc.getLayoutParams().height);
        assertEquals("展开", collapse.getText().toString());

        // Page 2 of 2 holds the last 3; then paging stops with a toast.
        scrollToEnd(a);
        // The second page adds the last 3, giving 23 in all; the next end scroll only shows the
        // no_more_data toast.
        waitFor(() -> comments(a) == 23);
        scrollToEnd(a);
        assertEquals(a.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());

        // Back at the top, pulling down reloads from page 1.
        ((ListView) a.findViewById(R.id.detail_stone_list_view)).setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pullDown(a.findViewById(R.id.ptr_frame_layout));
        // The pull reloads page 1, so the list drops back to 20 and paging starts over.
        waitFor(() -> comments(a) == 20);
        scrollToEnd(a);
        waitFor(() -> comments(a) == 23);
    }

    @Test
    public void failedRefreshClosesThePullHeader() {
        final StoneDetailActivity a = open("100001", false);
        waitFor(() -> comments(a) == 20);
        offline();
        View ptr = a.findViewById(R.id.ptr_frame_layout);
        // After offline() the refresh fails: the screen closes and the header no longer shows its
        // refreshing text.
        pullDown(ptr);
        waitFor(a::isFinishing);
        assertFalse(shows(ptr, "正在刷新..."));
    }

    @Test
    public void failedCommentPageLoadsOnTheNextScroll() {
        final StoneDetailActivity a = open("100001", false);
        waitFor(() -> comments(a) == 20);
        // Only the comment page path fails, and the toast carries the server's error text.
        JadeiteServer.setFailing("/comment/page/video");
        scrollToEnd(a);
        waitFor(() -> "加载评论失败：服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        JadeiteServer.setFailing(null);
        // With the failure cleared, the same page loads on the next end scroll, so a failed page
        // is not counted as loaded.
        scrollToEnd(a);
        waitFor(() -> comments(a) == 23);
    }

    @Test
    public void confirmedOrderReloadsTheCommentsOnce() {
        final StoneDetailActivity a = open("200001", false);
        // Goods 200001 has a single comment.
        waitFor(() -> comments(a) == 1);
        // Posting EnsureOrderEvent with this goods id makes the screen reload its comments.
        BusProvider.getInstance().post(new EnsureOrderEvent("200001"));
        // The reload has ended once the end of the list says there is no more.
        waitFor(() -> {
            scrollToEnd(a);
            return a.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast());
        });
        // There is still one row, so the reload replaced the list rather than appending to it.
        assertEquals(1, comments(a));
    }

    @Test
    public void buyButtonFollowsTheStorageType() {
        // 200002 is sold out: the button reads 已售罄, is disabled, and the info icon is hidden.
        StoneDetailActivity soldOut = open("200002", false);
        assertEquals("已售罄", ((TextView) soldOut.findViewById(R.id.btn_detail_buy)).getText().toString());
        assertFalse(soldOut.findViewById(R.id.stone_detail_buy).isEnabled());
        assertEquals(View.GONE, soldOut.findViewById(R.id.iv_show_info).getVisibility());

        // 200003 is held by another buyer: the button is disabled, and the info icon opens an
        // OthersBuyDialog, which its confirm button closes.
        StoneDetailActivity locked = open("200003", false);
        assertEquals("他人购买中", ((TextView) locked.findViewById(R.id.btn_detail_buy)).getText().toString());
        assertFalse(locked.findViewById(R.id.stone_detail_buy).isEnabled());
        locked.findViewById(R.id.iv_show_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OthersBuyDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());

        StoneDetailActivity left = open("200001", false);
        assertEquals("立即购买", ((TextView) left.findViewById(R.id.btn_detail_buy)).getText().toString());
        assertTrue(left.findViewById(R.id.stone_detail_buy).isEnabled());
    }

    @Test
    public void buyOpensQuickBuyOrTheOrderAfterReReadingTheStock() {
        StoneDetailActivity a = open("200001", false);
        // While logged out, the click starts quick buy at once.
        a.findViewById(R.id.stone_detail_buy).performClick();
        assertEquals(QuickBuyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // allowTap is needed before each later click so the repeat-tap guard lets it through.
        allowTap();
        a.findViewById(R.id.stone_detail_buy).performClick();
        // When logged in, the stock is read again first, so the order screen starts only after
        // that reply. peek leaves the intent in place for getNextStartedActivity.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(EnsureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("200001", order.getStringExtra("key_goods_id"));
        assertEquals("暗料原石·木那场口", order.getStringExtra("key_goods_name"));
        assertEquals(8800.0, order.getDoubleExtra("key_goods_price", 0), 0.001);
        assertTrue(order.getStringExtra("key_goods_img").endsWith("/media/jade_black.png"));

        // Meanwhile the last piece is ordered elsewhere: the re-read stock stops the buy.
        orderedElsewhere("200001");
        allowTap();
        a.findViewById(R.id.stone_detail_buy).performClick();
        // The re-read finds no stock: a toast, the locked label, and no order screen.
        waitFor(() -> a.getString(R.string.goods_storage_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("他人购买中", ((TextView) a.findViewById(R.id.btn_detail_buy)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void failedBuyOpensNoOrderOnTheNextReload() {
        logIn();
        StoneDetailActivity a = open("200001", false);
        offline();
        allowTap();
        a.findViewById(R.id.stone_detail_buy).performClick();
        // Offline, the stock re-read fails and the screen shows buy_fail.
        waitFor(() -> a.getString(R.string.buy_fail).equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("jadeite.server", JadeiteServer.start()); // back online
        final ViewPager pager = ImageGalleryActivityTest.pager(a);
        final PagerAdapter before = pager.getAdapter();
        pullDown(a.findViewById(R.id.ptr_frame_layout));
        // A new banner adapter marks the end of the reload, and no order screen may start from the
        // earlier failed buy.
        waitFor(() -> pager.getAdapter() != before);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unknownGoodsShowsTheErrorAndCloses() {
        // 999999 is unknown to the stub server, so the screen toasts 商品不存在 and closes.
        Intent intent = StoneDetailActivity.getInstance(RuntimeEnvironment.getApplication(), "999999");
        final StoneDetailActivity a = Robolectric.buildActivity(StoneDetailActivity.class, intent).setup().get();
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedToast("商品不存在"));
    }

    @Test
    public void shareSendsTheGoodsLinkAndReportsBack() {
        final JadeiteApplication app = (JadeiteApplication) RuntimeEnvironment.getApplication();
        // The shared link is built from the share URL loaded at start-up, so the test waits for it
        // first.
        waitFor(() -> app.shareUrl != null);
        StoneDetailActivity a = open("100001", false);
        // buttons and platforms are paired by index. Each pass opens the share dialog again,
        // because a pick closes it.
        int[] buttons = {R.id.share_weixin, R.id.share_friend, R.id.share_qq, R.id.share_qqzone};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(R.id.right_menu_img).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(platforms[i], UMSocialService.getLastSharePlatform());
            // The target is the share URL with the goods id appended as goodsId.
            assertEquals(app.shareUrl + "?goodsId=100001", UMSocialService.getLastShareContent().getTargetUrl());
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }

        // A result of 40000 makes the next share fail, and the toast shows that code.
        UMSocialService.setNextResult(40000);
        a.findViewById(R.id.right_menu_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("分享失败(40000)", ShadowToast.getTextOfLatestToast());
    }
}
