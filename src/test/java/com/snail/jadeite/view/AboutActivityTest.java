/*
 * Opens AboutActivity and checks the version line and the service phone it loads and saves. It
 * then checks the three outcomes of the update check: a newer version shows a dialog, the same
 * version shows a tip for two seconds, and an unreachable server shows the network error toast.
 * allowTap comes before each repeated click so ClickUtils does not drop it.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AboutActivityTest extends AppTestCase {

    /**
     * Package-visible and static so other tests in this package can open the screen the same way.
     */
    static AboutActivity openAbout() {
        return Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts, so one dismissed earlier does not satisfy a later
        // wait.
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void showsVersionAndServicePhoneAndChecksForUpdates() {
        AboutActivity about = openAbout();
        View root = about.getWindow().getDecorView();
        assertTrue(shows(root, "翡翠商城 V1.0"));
        waitFor(() -> shows(root, "400-800-8800"));
        // The phone is loaded from the server, and the screen also stores it in preferences.
        assertEquals("400-800-8800", PreferenceUtil.getInstance().getUserTel());

        // the stand-in has 1.1 for this 1.0
        about.findViewById(R.id.about_verson_check).performClick();
        waitFor(() -> dialogShows("版本更新"));
        ShadowDialog.getLatestDialog().dismiss();

        // as a 1.1 build: nothing newer, the tip shows for 2 s
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionName = "1.1";
        allowTap();
        about.findViewById(R.id.about_verson_check).performClick();
        View tip = about.findViewById(R.id.about_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // Looper time, which fires the delayed hide of the tip.
        pass(Duration.ofSeconds(2));
        assertEquals(View.GONE, tip.getVisibility());

        // the server out of reach
        String server = System.getProperty("jadeite.server");
        System.setProperty("jadeite.server", "http://127.0.0.1:1");
        try {
            allowTap();
            about.findViewById(R.id.about_verson_check).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null
                    && shows(ShadowToast.getLatestToast().getView(), about.getString(R.string.net_data_error)));
        } finally {
            // Restored in finally so a failed wait does not leave the server address changed for
            // the rest of the test.
            System.setProperty("jadeite.server", server);
        }
    }
}
