/*
 * Checks that goods links opened from a browser reach ReadCodeActivity, and what it does with
 * them. A link with an id starts the goods detail for that id. A link without one shows the link
 * itself as a toast and starts nothing. In both cases the screen closes.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.snail.jadeite.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ReadCodeActivityTest extends AppTestCase {

    /** The intent a browser sends for the link, after checking the manifest routes it here. */
    private static Intent link(String uri) {
        // resolveActivity checks that the manifest's filter routes this VIEW, BROWSABLE intent
        // here; setClassName then makes the intent explicit for buildActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(ReadCodeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent.setClassName(RuntimeEnvironment.getApplication(), ReadCodeActivity.class.getName());
    }

    @Test
    public void goodsLinkOpensTheGoodsAndALinkWithoutIdCloses() {
        ReadCodeActivity read = Robolectric.buildActivity(ReadCodeActivity.class, link("http://shop.example/goods?id=200001")).setup().get();
        Intent detail = shadowOf(read).getNextStartedActivity();
        // The id query parameter, 200001, is handed on as the detail's goods id.
        assertEquals("200001", detail.getStringExtra(StoneDetailActivity.KEY_JADEITE_ID));
        assertTrue(read.isFinishing());

        read = Robolectric.buildActivity(ReadCodeActivity.class, link("http://shop.example/goods")).setup().get();
        assertEquals("http://shop.example/goods", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(read).getNextStartedActivity());
        assertTrue(read.isFinishing());
    }
}
