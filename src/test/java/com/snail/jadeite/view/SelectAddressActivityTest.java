/*
 * Opens the address picker the way the order screen does, with a list of addresses and the chosen
 * id, and checks both ways out. The right menu starts address management for a result, passing the
 * whole list. Tapping a row finishes the picker with that address as its result.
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
import com.snail.jadeite.model.bean.address.AddressInfosBean.AddressBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

public class SelectAddressActivityTest extends AppTestCase {

    /**
     * Builds an address bean whose selected flag follows isDefault, so only a default address (1)
     * starts selected; phone and street are fixed.
     */
    private static AddressBean address(String id, int isDefault, String linkman, String areaId) {
        AddressBean bean = new AddressBean();
        bean.setAddrId(id);
        bean.setIsDefault(isDefault);
        bean.setSelect(isDefault == 1);
        bean.setLinkman(linkman);
        bean.setPhone("13800138000");
        bean.setAreaId(areaId);
        bean.setAddress("1号");
        return bean;
    }

    @Test
    public void tapReturnsTheChosenAddressAndRightMenuOpensManage() {
        // as the order screen asks, with its list and the chosen id
        ArrayList<AddressBean> beans = new ArrayList<>();
        beans.add(address("1", 1, "李先生", "110105"));
        beans.add(address("2", 0, "王女士", "440106"));
        // These extra keys are the ones the picker reads, and id "1" marks 李先生 as the chosen
        // address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class)
                .putParcelableArrayListExtra("key_address_info_list", beans).putExtra("key_select_address_id", "1");
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();

        select.findViewById(R.id.right_menu).performClick();
        ShadowActivity.IntentForResult manage = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(ManageAddressActivity.class.getName(), manage.intent.getComponent().getClassName());
        // Management is started for a result with request code 999 and receives both addresses.
        assertEquals(999, manage.requestCode);
        assertEquals(2, manage.intent.getParcelableArrayListExtra("key_address_info_list").size());

        ListView list = ManageAddressActivityTest.list(select);
        assertTrue(shows(list.getChildAt(0), "李先生"));
        // Clicking position 1 picks 王女士: the picker finishes with RESULT_OK and puts that bean
        // under key_new_address_bean.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        AddressBean chosen = shadowOf(select).getResultIntent().getParcelableExtra("key_new_address_bean");
        assertEquals("2", chosen.getAddrId());
        assertEquals("王女士", chosen.getLinkman());
    }
}
