/*
 * Covers AlterAddressActivity, the address edit form opened by tapping a row of
 * ManageAddressActivity. appendDefault first adds a second address as the default, so the list
 * holds two rows and the seeded one moves down. The test then edits that lower row. The server's
 * phone check rejects a short number without closing the form. After a valid save the test checks
 * the returned index, the list order and the default flags. It finally reopens the manage screen
 * to read what the server stored.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.address.AddressInfosBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlterAddressActivityTest extends AppTestCase {

    /** Adds a default address from the manage screen's own button, in the same visit. */
    private static void appendDefault(ManageAddressActivity manage) throws Exception {
        manage.findViewById(R.id.add_new_address).performClick();
        // The start request is peeked before next() takes the started activity, because
        // receiveResult has to be matched to that same intent.
        Intent asked = shadowOf(manage).peekNextStartedActivityForResult().intent;
        Activity append = next(manage);
        AppendAddressActivityTest.type(append, R.id.edit_name, "周敏");
        AppendAddressActivityTest.type(append, R.id.edit_phone, "13900000002");
        AppendAddressActivityTest.pickCity(append, 2, 1, 2);
        AppendAddressActivityTest.type(append, R.id.edit_areas_details, "科技园 3栋");
        append.findViewById(R.id.check_address_is_def).performClick();
        append.findViewById(R.id.right_menu).performClick();
        waitFor(append::isFinishing);
        // Robolectric does not deliver the result by itself, so the append screen's result intent
        // is fed back into manage by hand, as onActivityResult would receive it.
        shadowOf(manage).receiveResult(asked, Activity.RESULT_OK, shadowOf(append).getResultIntent());
    }

    @Test
    public void editsARowToDefaultAndReturnsItWithItsIndex() throws Exception {
        logIn();
        ManageAddressActivity manage = ManageAddressActivityTest.openManage();
        // The seeded address must be listed before the new one is added, so that the list counts
        // two rows afterwards.
        waitFor(() -> ManageAddressActivityTest.list(manage).getAdapter().getCount() == 1);
        appendDefault(manage);
        // The new default is placed on top, which pushes the seeded address to row 1, the row
        // edited next.
        assertTrue(shows(ManageAddressActivityTest.list(manage).getChildAt(0), "周敏"));
        ManageAddressActivityTest.list(manage).getChildAt(1).findViewById(R.id.ll_content).performClick();
        Intent asked = shadowOf(manage).peekNextStartedActivityForResult().intent;
        Activity alter = next(manage);
        assertTrue(shows(alter.getWindow().getDecorView(), "北京市北京市朝阳区"));

        // no check on the client: the server's -100 text is shown
        AppendAddressActivityTest.type(alter, R.id.edit_phone, "139");
        alter.findViewById(R.id.right_menu).performClick();
        waitFor(() -> "请填写11位手机号".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open after the server's rejection, so the same entries can be corrected
        // and saved again.
        assertTrue(!alter.isFinishing());

        AppendAddressActivityTest.type(alter, R.id.edit_phone, "13900000003");
        AppendAddressActivityTest.type(alter, R.id.edit_name, "赵先生");
        AppendAddressActivityTest.pickCity(alter, 1, 0, 2);
        alter.findViewById(R.id.check_address_is_def).performClick();
        alter.findViewById(R.id.right_menu).performClick();
        waitFor(alter::isFinishing);
        Intent result = shadowOf(alter).getResultIntent();
        // The result carries 1, the position the edited row had when it was clicked, under
        // key_alter_address_index.
        assertEquals(1, result.getIntExtra("key_alter_address_index", -1));
        shadowOf(manage).receiveResult(asked, Activity.RESULT_OK, result);
        // the edited row is now the only default, and leads
        ListView list = ManageAddressActivityTest.list(manage);
        assertTrue(shows(list.getChildAt(0), "赵先生"));
        assertTrue(shows(list.getChildAt(0), "上海市上海市浦东新区建国路88号"));
        assertEquals(1, ((AddressInfosBean.AddressBean) list.getAdapter().getItem(0)).getIsDefault());
        assertEquals(0, ((AddressInfosBean.AddressBean) list.getAdapter().getItem(1)).getIsDefault());

        // A fresh manage screen reloads from the server, which shows the edit was stored there and
        // not only in the returned intent; the picks 1, 0, 2 are expected to be stored as area id
        // 310115.
        ManageAddressActivity again = ManageAddressActivityTest.openManage();
        waitFor(() -> ManageAddressActivityTest.list(again).getAdapter().getCount() == 2);
        AddressInfosBean.AddressBean saved = (AddressInfosBean.AddressBean) ManageAddressActivityTest.list(again).getAdapter().getItem(0);
        assertEquals("310115", saved.getAreaId());
        assertEquals("13900000003", saved.getPhone());
        assertEquals(1, saved.getIsDefault());
    }
}
