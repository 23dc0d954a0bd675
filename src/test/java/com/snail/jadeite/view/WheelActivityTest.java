/*
 * Robolectric test of the district wheel screen, which shows a picker dialog as soon as it starts.
 * Confirming after choosing a province and a city returns RESULT_OK with the district as an extra,
 * and cancelling the dialog finishes the screen with RESULT_CANCELED.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WheelActivityTest extends AppTestCase {

    private static WheelActivity open() {
        return Robolectric.buildActivity(WheelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WheelActivity.class)).setup().get();
    }

    @Test
    public void confirmReturnsThePickedDistrictAndCancelCloses() throws Exception {
        WheelActivity wheel = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Index 2 of the province wheel, and then index 2 of the city wheel within that province.
        AppendAddressActivityTest.pick(dialog, R.id.np_province, 2);
        AppendAddressActivityTest.pick(dialog, R.id.np_city, 2);
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(wheel.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wheel).getResultCode());
        // a new city starts at its first district
        assertEquals("广东省揭阳市榕城区&445202", shadowOf(wheel).getResultIntent().getStringExtra(WheelActivity.KEY_CITY_RESULT));

        WheelActivity other = open();
        ShadowDialog.getLatestDialog().cancel();
        // Finishing follows the cancel, so the test waits for it rather than asserting at once.
        waitFor(other::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }
}
