/*
 * Starts ImageDetailActivity through IntentUtils.startImageDetailActivity with three picture URLs
 * served by JadeiteServer and a start index of 2. It then checks the pager and its dot indicator,
 * and checks that one tap on the shown photo finishes the activity. A plain host Activity does the
 * launching, and next(host) returns the activity it started.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.stubserver.JadeiteServer;
import com.snail.jadeite.utils.IntentUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import me.relex.circleindicator.CircleIndicator;
import uk.co.senab.photoview.PhotoView;

public class ImageDetailActivityTest extends AppTestCase {

    @Test
    public void pagesThePicturesFromTheGivenOneAndATapCloses() {
        String media = JadeiteServer.start() + "/media/";
        String[] urls = {media + "jade_green.png", media + "jade_white.png", media + "jade_violet.png"};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 2 is the last of three URLs, so the pager opens at item 2 and the indicator's
        // third dot is drawn more opaque than the first.
        IntentUtils.startImageDetailActivity(host, urls, 2);
        ImageDetailActivity images = (ImageDetailActivity) next(host);
        ViewPager pager = (ViewPager) images.findViewById(R.id.pager);
        CircleIndicator indicator = (CircleIndicator) images.findViewById(R.id.circle_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, indicator.getChildCount());
        assertTrue(indicator.getChildAt(2).getAlpha() > indicator.getChildAt(0).getAlpha());

        pager.setCurrentItem(0);
        pass(Duration.ofSeconds(1));
        View page = pager.getChildAt(0);
        // ViewPager children are not kept in page order; the page in view is the child whose left
        // edge equals the pager's scroll offset, here the first picture's page after moving to
        // item 0.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        PhotoView photo = (PhotoView) page.findViewById(R.id.image_view);
        // The tap must reach a photo that has finished loading its drawable.
        waitFor(() -> photo.getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        // A down and an up at the centre, 50 ms apart, make a single tap; 500 ms then passes so
        // any double-tap window ends before isFinishing is checked.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        pass(Duration.ofMillis(500));
        assertTrue(images.isFinishing());
    }
}
