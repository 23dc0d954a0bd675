/*
 * Starts ImageGalleryActivity from the banner of StoneDetailActivity and checks paging, zooming
 * and closing. Tapping the third banner picture starts the gallery with three URLs, with the
 * violet picture selected. A right swipe moves back one page, and a tap closes the gallery only
 * when the photo is at scale 1. The helpers build raw MotionEvents: touch sends one event at the
 * view's vertical middle, tap pairs a down and an up 50 ms apart, and doubleTap sends two taps 150
 * ms apart.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;

import org.junit.Test;

import java.time.Duration;

import uk.co.senab.photoview.PhotoView;

public class ImageGalleryActivityTest extends AppTestCase {

    /**
     * The ViewPager is child 0 of child 0 of the banner container, so a change to the banner's
     * layout breaks these casts; the method is package-visible so other tests can share it.
     */
    static ViewPager pager(Activity a) {
        return (ViewPager) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.stone_detail_header_banner)).getChildAt(0)).getChildAt(0);
    }

    private static View currentPage(ViewPager pager) {
        // A page counts as current when its left edge equals the scroll offset; when none matches,
        // the helper throws an AssertionError so the test fails with a clear message.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }

    private static void touch(View v, int action, long time, float x) {
        MotionEvent e = MotionEvent.obtain(time, time, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to the pool after dispatch and must not be used afterwards.
        e.recycle();
    }

    private static void tap(View v, long time) {
        touch(v, MotionEvent.ACTION_DOWN, time, v.getWidth() / 2f);
        touch(v, MotionEvent.ACTION_UP, time + 50, v.getWidth() / 2f);
    }

    /** Double taps the photo and waits for its zoom animation, timed by the real clock, to end at the expected scale. */
    private static void doubleTap(final PhotoView photo, final float scale) {
        // Event times use uptime, while start uses the wall clock, so the wait also requires more
        // than 300 ms of real time before the scale within 0.01 of the target counts.
        long t = SystemClock.uptimeMillis();
        long start = System.currentTimeMillis();
        tap(photo, t);
        tap(photo, t + 150);
        pass(Duration.ofMillis(400));
        waitFor(() -> {
            pass(Duration.ofMillis(20));
            return System.currentTimeMillis() - start > 300 && Math.abs(photo.getScale() - scale) < 0.01f;
        });
    }

    @Test
    public void bannerPictureOpensTheGalleryToSwipeZoomAndClose() {
        StoneDetailActivity detail = StoneDetailActivityTest.open("100001", false);
        StoneDetailActivityTest.tapBanner(detail, 2);
        Intent intent = shadowOf(detail).peekNextStartedActivity();
        assertEquals(3, intent.getStringArrayListExtra("key_good_image_url_list").size());
        assertTrue(intent.getStringExtra("key_good_image_selected").endsWith("/media/jade_violet.png"));
        final ImageGalleryActivity gallery = (ImageGalleryActivity) next(detail);
        final ViewPager pager = pager(gallery);
        assertEquals(2, pager.getCurrentItem());

        // Swipe right to the previous picture.
        long t = SystemClock.uptimeMillis();
        // The swipe goes down at x=50, makes ten moves 25 px apart every 10 ms up to x=300, and
        // lifts at 110 ms; that 250 px rightward fling turns the pager from item 2 to 1.
        touch(pager, MotionEvent.ACTION_DOWN, t, 50);
        for (int i = 1; i <= 10; i++) {
            touch(pager, MotionEvent.ACTION_MOVE, t + i * 10, 50 + i * 25);
        }
        touch(pager, MotionEvent.ACTION_UP, t + 110, 300);
        assertEquals(1, pager.getCurrentItem());
        pass(Duration.ofSeconds(1));
        pager.computeScroll(); // the frame that ends the settling scroll

        // Zoomed in, a tap keeps the picture; back at scale 1, a tap closes the gallery.
        final PhotoView photo = currentPage(pager).findViewById(R.id.scale_image);
        waitFor(() -> photo.getDrawable() != null);
        // A double tap is expected to zoom the photo to 1.75.
        doubleTap(photo, 1.75f);
        tap(photo, SystemClock.uptimeMillis());
        pass(Duration.ofMillis(400));
        assertFalse(gallery.isFinishing());
        photo.setScale(1f); // the library's zoom animation may end a float's step off 1
        tap(photo, SystemClock.uptimeMillis());
        pass(Duration.ofMillis(400));
        assertTrue(gallery.isFinishing());
    }
}
