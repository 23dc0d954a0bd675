/*
 * Robolectric tests of several custom widgets, built over a plain host Activity or on their own.
 * They check that setting category tabs again replaces the old tabs, that the load-more list adds
 * its footer only once, that the toggle button resets its paint style on every draw, and which
 * star drawables StarView shows for a rating.
 */
package com.snail.jadeite.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.CategoryBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetsTest extends AppTestCase {

    private Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static CategoryBean.Category category(String id, String name) {
        CategoryBean.Category category = new CategoryBean.Category();
        category.setGc_id(id);
        category.setGc_name(name);
        return category;
    }

    @Test
    public void categoryTabsSetAgainReplaceTheOldOnes() {
        // A null root inflates the header without attaching it to any parent.
        View header = LayoutInflater.from(host).inflate(R.layout.main_headr, null);
        CategorySortView sortView = (CategorySortView) header.findViewById(R.id.main_header_sort_view);
        sortView.registerBus();
        // The second call replaces the default tabs, so the first tab is then category 1158, and
        // it is shown as selected with its underline visible.
        sortView.setCategoryTypes(CategoryBean.getDefaultCategoryBean().getDatas().getClass_list());
        sortView.setCategoryTypes(Arrays.asList(category("1158", "普通商品"), category("1156", "明料")));
        sortView.initCategoryEvent();
        assertEquals("1158", CategorySortView.getCurrentCategoryType());
        View firstTab = ((ViewGroup) header.findViewById(R.id.category_type_container)).getChildAt(0);
        assertEquals(View.VISIBLE, firstTab.findViewById(R.id.category_sort_line).getVisibility());
    }

    @Test
    public void loadMoreListAddsItsFooterOnce() {
        LoadMoreListView list = new LoadMoreListView(host, null);
        list.enableLoadingMore(true);
        // Setting the listener after enabling load-more must not add a second footer.
        list.setLoadingMoreListener(() -> { });
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void toggleButtonFillsItsBackgroundOnEveryDraw() {
        final List<Paint.Style> styles = new ArrayList<>();
        // Records the paint style of every rectangle drawn, so the two draws should each show a
        // fill followed by a stroke.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(Rect rect, Paint paint) {
                styles.add(paint.getStyle());
            }
        };
        ToggleButton toggle = new ToggleButton(host);
        toggle.onDraw(canvas);
        toggle.onDraw(canvas);
        // The second draw starts with FILL again, so a style left over from the first draw's
        // stroke does not carry over.
        assertEquals(Arrays.asList(Paint.Style.FILL, Paint.Style.STROKE, Paint.Style.FILL, Paint.Style.STROKE), styles);
    }

    @Test
    public void starViewBuiltInCodeShowsTheRating() {
        StarView stars = new StarView(host);
        // A rating of 3.5 fills the third star (index 2) and shows the fourth (index 3) as a half
        // star.
        stars.setStar(3.5);
        assertEquals(R.drawable.star_10_10, shadowOf(((ImageView) stars.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star_10_5, shadowOf(((ImageView) stars.getChildAt(3)).getDrawable()).getCreatedFromResId());
    }
}
