/*
 * Drives AppendAddressActivity, the new-address form, through its UI. The static helpers are
 * shared with the other address tests. type fills an EditText. pickCity opens the area dialog,
 * turns its three NumberPickers in province, city, district order and confirms. The tests cover
 * adding a default address from ManageAddressActivity and feeding the result back, the order in
 * which the form validates its fields on save, and a failed save that toasts and keeps the form
 * open.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.address.AddressInfosBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

public class AppendAddressActivityTest extends AppTestCase {

    /** Turns a picker as a user's fling would, with its listener firing. */
    static void pick(Dialog dialog, int pickerId, int value) throws Exception {
        // NumberPicker.setValue does not call the value-change listener; the hidden
        // setValueInternal with its notify flag set to true does, so the dialog reacts as it would
        // to a user's fling.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(dialog.findViewById(pickerId), value, true);
    }

    /** Opens the city picker of an address form, picks province/city/district and confirms. */
    static void pickCity(Activity form, int province, int city, int district) throws Exception {
        form.findViewById(R.id.rl_areas_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Province is set first so its listener has run before city and district are chosen.
        pick(dialog, R.id.np_province, province);
        pick(dialog, R.id.np_city, city);
        pick(dialog, R.id.np_district, district);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirm must close the dialog; otherwise a later getLatestDialog call could still return
        // this one.
        assertTrue(!dialog.isShowing());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The toast is read at once after the click with no wait, which shows these checks run on the
     * click itself, before any request is sent.
     */
    private static void saveFails(Activity append, int message) {
        append.findViewById(R.id.right_menu).performClick();
        assertEquals(append.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsFromManageAndComesBackAsDefault() throws Exception {
        logIn();
        ManageAddressActivity manage = ManageAddressActivityTest.openManage();
        waitFor(() -> ManageAddressActivityTest.list(manage).getAdapter().getCount() == 1);
        manage.findViewById(R.id.add_new_address).performClick();
        Intent asked = shadowOf(manage).peekNextStartedActivityForResult().intent;
        Activity append = next(manage);

        type(append, R.id.edit_name, "王女士");
        type(append, R.id.edit_phone, "13900000002");
        pickCity(append, 2, 1, 2);
        // After confirming, the province, city and district names are shown joined with no
        // separator.
        assertTrue(shows(append.getWindow().getDecorView(), "广东省深圳市南山区"));
        type(append, R.id.edit_areas_details, "科技园 3栋");
        append.findViewById(R.id.check_address_is_def).performClick();
        append.findViewById(R.id.right_menu).performClick();
        waitFor(append::isFinishing);
        assertEquals(append.getString(R.string.append_address_success), ShadowToast.getTextOfLatestToast());

        Intent result = shadowOf(append).getResultIntent();
        // The saved address comes back as a parcelable under key_new_address_bean; the picks 2, 1,
        // 2 give area id 440305.
        AddressInfosBean.AddressBean bean = result.getParcelableExtra("key_new_address_bean");
        assertEquals("440305", bean.getAreaId());
        assertEquals(1, bean.getIsDefault());
        shadowOf(manage).receiveResult(asked, Activity.RESULT_OK, result);
        ListView list = ManageAddressActivityTest.list(manage);
        assertEquals(2, list.getAdapter().getCount());
        // The new default leads the list, showing the area names followed directly by the detail
        // text.
        assertTrue(shows(list.getChildAt(0), "广东省深圳市南山区科技园 3栋"));

        // the server made it the only default
        ManageAddressActivity again = ManageAddressActivityTest.openManage();
        waitFor(() -> ManageAddressActivityTest.list(again).getAdapter().getCount() == 2);
        ListView listed = ManageAddressActivityTest.list(again);
        // After a fresh load the new address is first and the seeded one is no longer default.
        assertEquals(bean.getAddrId(), ((AddressInfosBean.AddressBean) listed.getAdapter().getItem(0)).getAddrId());
        assertEquals(0, ((AddressInfosBean.AddressBean) listed.getAdapter().getItem(1)).getIsDefault());
    }

    @Test
    public void checksEachFieldInOrder() throws Exception {
        logIn();
        // Built directly with KEY_INTO_APPEND_ADDRESS_TAG set to tag_ensure_order, with no manage
        // screen behind it.
        Activity append = Robolectric.buildActivity(AppendAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppendAddressActivity.class)
                        .putExtra("KEY_INTO_APPEND_ADDRESS_TAG", "tag_ensure_order")).setup().get();
        // Each field filled in turn exposes the next check: name empty, phone empty, phone invalid
        // (a seven-digit number), area not picked, and detail address empty.
        saveFails(append, R.string.link_man_empty);
        type(append, R.id.edit_name, "王女士");
        saveFails(append, R.string.mobile_number_empty);
        type(append, R.id.edit_phone, "1390000");
        saveFails(append, R.string.mobile_number_invalid);
        type(append, R.id.edit_phone, "13900000002");
        saveFails(append, R.string.city_empty);
        // The picks 0, 0, 0 are the ones later expected as area id 110101.
        pickCity(append, 0, 0, 0);
        saveFails(append, R.string.address_empty);

        type(append, R.id.edit_areas_details, "东华门大街1号");
        append.findViewById(R.id.right_menu).performClick();
        waitFor(append::isFinishing);
        AddressInfosBean.AddressBean bean = shadowOf(append).getResultIntent().getParcelableExtra("key_new_address_bean");
        assertEquals("110101", bean.getAreaId());
        assertEquals("东华门大街1号", bean.getAddress());
    }

    @Test
    public void failedSaveSaysSoAndKeepsTheForm() throws Exception {
        logIn();
        Activity append = Robolectric.buildActivity(AppendAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppendAddressActivity.class)
                        .putExtra("KEY_INTO_APPEND_ADDRESS_TAG", "tag_ensure_order")).setup().get();
        type(append, R.id.edit_name, "王女士");
        type(append, R.id.edit_phone, "13900000002");
        pickCity(append, 0, 0, 0);
        type(append, R.id.edit_areas_details, "东华门大街1号");
        // Going offline only after the form is filled means only the save request fails.
        offline();
        append.findViewById(R.id.right_menu).performClick();
        waitFor(() -> append.getString(R.string.new_address_add_fail).equals(ShadowToast.getTextOfLatestToast()));
        // On failure the activity is not finished, so the entries remain for another try.
        assertFalse(append.isFinishing());
    }
}
