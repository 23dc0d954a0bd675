/*
 * Drives the three-tab market screen through a launch, paging, and the sort/search dialog,
 * checking item counts and the first visible item's name. The activity is reached through
 * IntentUtils.startMarketActivity from a bare host, and the `market` field holds it for the
 * helpers. Tabs are read through the fragments the pager created; tab 1 has no data and tab 2
 * loads only once its tab is chosen. Polling with waitFor and short `pass` delays lets network
 * responses and layout settle before each check.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.widget.LoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MarketActivityTest extends AppTestCase {

    private MarketActivity market;

    /**
     * A plain Activity acts as the launcher so the real start path is exercised. next(host) then
     * supplies the MarketActivity that this start request produced.
     */
    private void open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startMarketActivity(host);
        market = (MarketActivity) next(host);
    }

    private LoadMoreRecyclerView list(int tab) {
        // The tag follows the "android:switcher:<pager id>:<position>" naming FragmentPagerAdapter
        // gives its fragments. A tab that has never been created would return a null fragment
        // here.
        View page = market.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tranding_marget_pager + ":" + tab).getView();
        return (LoadMoreRecyclerView) page.findViewById(R.id.tranding_marget_recyclerview);
    }

    private static int count(LoadMoreRecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static void scrollToEnd(LoadMoreRecyclerView list) {
        // The 100 ms pause lets pending layout finish first. The 100000-pixel scroll then far
        // overshoots any loaded content, so the list reaches its end and triggers the next page
        // load.
        pass(Duration.ofMillis(100));
        list.scrollBy(0, 100000);
    }

    /** The first list item shown after layout. */
    private static boolean firstIs(LoadMoreRecyclerView list, String name) {
        // Waits for layout before reading child 0. The child-count guard returns false instead of
        // throwing while the list is still empty, so it can be polled inside waitFor.
        pass(Duration.ofMillis(100));
        return list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.jadeite_name)).getText().toString().equals(name);
    }

    @Test
    public void tabsLoadTheirListsAndPageAtTheEnd() {
        open();
        LoadMoreRecyclerView crowd = list(0);
        // The first page is 12 items and the second brings the total to 24 with more still
        // available. The third adds only 7, making 31, after which the list reports no more data.
        waitFor(() -> count(crowd) == 12);
        assertTrue(firstIs(crowd, "明料翡翠手镯 1号"));
        scrollToEnd(crowd);
        waitFor(() -> count(crowd) == 24);
        assertFalse(crowd.isNoMoreData());
        scrollToEnd(crowd);
        waitFor(() -> count(crowd) == 31);
        assertTrue(crowd.isNoMoreData());

        // The trading tab switches the pager to position 1. That tab's list stays empty and its
        // sibling empty_layout is shown instead.
        market.findViewById(R.id.trading_market).performClick();
        assertEquals(1, market.mViewPager.getCurrentItem());
        assertEquals(0, count(list(1)));
        assertEquals(View.VISIBLE, ((View) list(1).getParent()).findViewById(R.id.empty_layout).getVisibility());

        // Tab 2's list exists but has loaded nothing until its tab is clicked, after which it
        // fills its first 12 items.
        assertEquals(0, count(list(2)));
        market.findViewById(R.id.jadeite_market).performClick();
        waitFor(() -> count(list(2)) == 12);
    }

    @Test
    public void sortDialogSortsAndSearchesTheCurrentTabAndIgnoresABlankSearch() {
        open();
        LoadMoreRecyclerView crowd = list(0);
        waitFor(() -> count(crowd) == 12);
        market.findViewById(R.id.market_sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        assertTrue(shows(sort.findViewById(R.id.sort_stone_id), "输入原石编号"));
        sort.findViewById(R.id.sort_stone_id).performClick();
        EditText search = (EditText) sort.findViewById(R.id.search_view);
        assertEquals(InputType.TYPE_CLASS_NUMBER, search.getInputType());
        // A whitespace-only query is ignored, so the dialog stays open. Only a real query closes
        // it and shows a loading dialog, captured right after as the newest dialog.
        search.setText("   ");
        sort.findViewById(R.id.search).performClick();
        assertTrue(sort.isShowing());
        search.setText("100002");
        sort.findViewById(R.id.search).performClick();
        assertFalse(sort.isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        // Searching stone id 100002 narrows tab 0 to the one matching item. The loading dialog
        // must be gone before the count is trusted.
        waitFor(() -> !loading.isShowing() && count(crowd) == 1);
        assertTrue(firstIs(crowd, "明料翡翠手镯 2号"));

        market.findViewById(R.id.market_sort).performClick();
        // The `sort` reference still works because the same dialog instance is reshown on each
        // market_sort click. Tapping the price option twice reverses the order, so each tap brings
        // a different item to the top. sort_new then restores the original first item.
        sort.findViewById(R.id.sort_price_wrapper).performClick();
        waitFor(() -> firstIs(crowd, "翡翠平安扣 1"));
        market.findViewById(R.id.market_sort).performClick();
        sort.findViewById(R.id.sort_price_wrapper).performClick();
        waitFor(() -> firstIs(crowd, "暗料原石·木那场口"));
        market.findViewById(R.id.market_sort).performClick();
        sort.findViewById(R.id.sort_new).performClick();
        waitFor(() -> firstIs(crowd, "明料翡翠手镯 1号"));

        market.findViewById(R.id.jadeite_market).performClick();
        waitFor(() -> count(list(2)) == 12);
        market.findViewById(R.id.market_sort).performClick();
        // On tab 2 the same search field asks for a product name and switches to text input. A
        // name query there returns 3 items.
        assertTrue(shows(sort.findViewById(R.id.sort_stone_id), "输入商品名称"));
        sort.findViewById(R.id.sort_stone_id).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, search.getInputType());
        search.setText("平安扣");
        sort.findViewById(R.id.search).performClick();
        waitFor(() -> count(list(2)) == 3);
    }
}
