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

    @Test
    public void editsARowAndReturnsItWithItsIndex() throws Exception {
        logIn();
        ManageAddressActivityTest.addSecondAddress();
        ManageAddressActivity manage = ManageAddressActivityTest.openManage();
        waitFor(() -> ManageAddressActivityTest.list(manage).getAdapter().getCount() == 2);
        ManageAddressActivityTest.list(manage).getChildAt(1).findViewById(R.id.ll_content).performClick();
        Intent asked = shadowOf(manage).peekNextStartedActivityForResult().intent;
        Activity alter = next(manage);
        assertTrue(shows(alter.getWindow().getDecorView(), "广东省广州市天河区"));

        // no check on the client: the server's -100 text is shown
        AppendAddressActivityTest.type(alter, R.id.edit_phone, "139");
        alter.findViewById(R.id.right_menu).performClick();
        waitFor(() -> "请填写11位手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!alter.isFinishing());

        AppendAddressActivityTest.type(alter, R.id.edit_phone, "13900000003");
        AppendAddressActivityTest.type(alter, R.id.edit_name, "赵先生");
        AppendAddressActivityTest.pickCity(alter, 1, 0, 2);
        alter.findViewById(R.id.right_menu).performClick();
        waitFor(alter::isFinishing);
        Intent result = shadowOf(alter).getResultIntent();
        assertEquals(1, result.getIntExtra("key_alter_address_index", -1));
        shadowOf(manage).receiveResult(asked, Activity.RESULT_OK, result);
        ListView list = ManageAddressActivityTest.list(manage);
        assertTrue(shows(list.getChildAt(1), "赵先生"));
        assertTrue(shows(list.getChildAt(1), "上海市上海市浦东新区天河路1号"));

        ManageAddressActivity again = ManageAddressActivityTest.openManage();
        waitFor(() -> ManageAddressActivityTest.list(again).getAdapter().getCount() == 2);
        AddressInfosBean.AddressBean saved = (AddressInfosBean.AddressBean) ManageAddressActivityTest.list(again).getAdapter().getItem(1);
        assertEquals("310115", saved.getAreaId());
        assertEquals("13900000003", saved.getPhone());
    }
}
