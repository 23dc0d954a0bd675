/*
 * Checks AddressComparator's order and CityCache's lookups from an area id to the joined province,
 * city and district names and to the wheel indexes.
 */
package com.snail.jadeite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.model.bean.address.AddressInfosBean.AddressBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the address screens rest on: default-first order and area id to names. */
public class CityCacheTest extends AppTestCase {

    private static AddressBean address(String id, int isDefault) {
        AddressBean bean = new AddressBean();
        bean.setAddrId(id);
        bean.setIsDefault(isDefault);
        return bean;
    }

    @Test
    public void addressComparatorPutsTheDefaultFirstThenNewestFirst() {
        // The default address sorts first, then ids in falling numeric order. That gives 1, 12, 9,
        // 5; a string comparison would put 9 and 5 before 12.
        List<AddressBean> list = new ArrayList<>(Arrays.asList(address("5", 0), address("12", 0), address("1", 1), address("9", 0)));
        Collections.sort(list, new AddressComparator());
        List<String> ids = new ArrayList<>();
        for (AddressBean bean : list) {
            ids.add(bean.getAddrId());
        }
        assertEquals(Arrays.asList("1", "12", "9", "5"), ids);
    }

    @Test
    public void cityCacheFindsTheNamesAndIndexesOfAnAreaId() {
        assertEquals("北京市北京市朝阳区", CityCache.getAddressStr(110105));
        assertEquals("广东省深圳市南山区", CityCache.getAddressStr(440305));
        // The indexes of province, city and district within their wheels, in that order.
        assertEquals(Arrays.asList(2, 1, 2), CityCache.getCityGangedIndex(440305));
        // The two lookups miss differently: getAddressStr gives "" for 440300, while
        // getCityGangedIndex gives null for -1.
        assertEquals("", CityCache.getAddressStr(440300));
        assertNull(CityCache.getCityGangedIndex(-1));
    }
}
