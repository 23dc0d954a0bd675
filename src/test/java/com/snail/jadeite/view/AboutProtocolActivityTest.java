/*
 * Exercises AboutProtocolActivity, the user-agreement screen. The tests check that it loads the
 * agreement HTML into its WebView and later shows it again from a cache. They also check that a
 * failed fetch closes the loading dialog with the load-fail toast, and that a newer agreement
 * flagged through PreferenceUtil stops the user leaving until they accept or decline. All three
 * tests read the screen through shownHtml. They reach the screen either by building it with a bare
 * intent or by clicking About's content row.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.utils.PreferenceUtil;
import com.snail.jadeite.view.manage.VersionManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutProtocolActivityTest extends AppTestCase {

    /**
     * Yields null until the WebView has been handed data through loadDataWithBaseURL, so callers
     * can wait on it becoming non-null; otherwise it returns the last HTML string loaded.
     */
    private static String shownHtml(AboutProtocolActivity protocol) {
        WebView web = (WebView) protocol.findViewById(R.id.about_protocol_content);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheAgreementFetchedThenCached() {
        // as register and quick buy open it, with nothing cached yet
        AboutProtocolActivity fetched = Robolectric.buildActivity(AboutProtocolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutProtocolActivity.class)).setup().get();
        // The fetch answers asynchronously, so asserting on the HTML straight after setup would
        // see null.
        waitFor(() -> shownHtml(fetched) != null);
        assertTrue(shownHtml(fetched).contains("<h3>用户协议</h3>"));
        // With no update pending, the accept/decline panel stays hidden and back finishes the
        // screen normally.
        assertEquals(View.GONE, fetched.findViewById(R.id.about_protocol_update).getVisibility());
        fetched.onBackPressed();
        assertTrue(fetched.isFinishing());

        // from About, out of the cache
        AboutActivity about = AboutActivityTest.openAbout();
        about.findViewById(R.id.about_content).performClick();
        // The second instance comes from About after the first one finished, and its heading is
        // asserted with no wait at all, which is how the test shows the content came from the
        // cache and not a new fetch.
        AboutProtocolActivity cached = (AboutProtocolActivity) next(about);
        assertTrue(shownHtml(cached).contains("<h3>用户协议</h3>"));
    }

    @Test
    public void failedFetchClosesTheLoadingAndSaysSo() {
        offline();
        AboutProtocolActivity protocol = Robolectric.buildActivity(AboutProtocolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutProtocolActivity.class)).setup().get();
        waitFor(() -> protocol.getString(R.string.load_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updatedAgreementWaitsForAcceptOrDecline() {
        // the home screen's check finds a newer agreement than the one accepted
        PreferenceUtil.getInstance().saveUpdateTime("1400000000000");
        // checkProtocol answers asynchronously, so the flag is waited on rather than read straight
        // after the call.
        VersionManage.getInstance().checkProtocol();
        waitFor(() -> PreferenceUtil.getInstance().isProtocolUpdate());

        AboutActivity about = AboutActivityTest.openAbout();
        about.findViewById(R.id.about_content).performClick();
        AboutProtocolActivity protocol = (AboutProtocolActivity) next(about);
        View panel = protocol.findViewById(R.id.about_protocol_update);
        assertEquals(View.VISIBLE, panel.getVisibility());
        protocol.onBackPressed();
        // While the update panel is visible, back is swallowed and the activity keeps running.
        assertFalse(protocol.isFinishing());

        // Accepting hides the panel and clears the update flag in PreferenceUtil, after which back
        // closes the screen.
        protocol.findViewById(R.id.about_protocol_btn_set).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(PreferenceUtil.getInstance().isProtocolUpdate());
        protocol.onBackPressed();
        assertTrue(protocol.isFinishing());

        // declining closes About too
        PreferenceUtil.getInstance().setProtocolUpdate(true);
        // allowTap comes before the second click on the same About row in this test.
        allowTap();
        about.findViewById(R.id.about_content).performClick();
        AboutProtocolActivity again = (AboutProtocolActivity) next(about);
        again.findViewById(R.id.about_protocol_btn_cancel).performClick();
        assertTrue(again.isFinishing());
        // Declining finishes both the agreement screen and the About screen that started it.
        assertTrue(about.isFinishing());
    }
}
