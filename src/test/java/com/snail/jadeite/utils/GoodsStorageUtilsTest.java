/*
 * Checks how GoodsStorageUtils maps storage strings to the sold-out, locked and enough states, and
 * how PriceUtil formats prices with grouping and the w unit.
 */
package com.snail.jadeite.utils;

import static com.snail.jadeite.utils.GoodsStorageUtils.StorageType.STORAGE_ENOUGH;
import static com.snail.jadeite.utils.GoodsStorageUtils.StorageType.STORAGE_LOCK;
import static com.snail.jadeite.utils.GoodsStorageUtils.StorageType.STORAGE_SOLDOUT;
import static com.snail.jadeite.utils.GoodsStorageUtils.getStorageType;
import static org.junit.Assert.assertEquals;

import com.snail.jadeite.AppTestCase;

import org.junit.Test;

/** The rules the product detail rests on: storage types and price formats. */
public class GoodsStorageUtilsTest extends AppTestCase {

    @Test
    public void storageTypesAndPriceFormats() {
        assertEquals(STORAGE_SOLDOUT, getStorageType("0"));
        assertEquals(STORAGE_SOLDOUT, getStorageType(""));
        // Null, empty and "0" all count as sold out.
        assertEquals(STORAGE_SOLDOUT, getStorageType(null));
        assertEquals(STORAGE_LOCK, getStorageType("1"));
        assertEquals(STORAGE_ENOUGH, getStorageType("2"));

        assertEquals("¥1,280", PriceUtil.formatNumberPrice(1280));
        // formatNumberPrice shows no decimals for a whole number and rounds to two otherwise:
        // 1280.456 gives 1,280.46.
        assertEquals("¥1,280.46", PriceUtil.formatNumberPrice("1280.456"));
        assertEquals("¥9,999.5", PriceUtil.formatPrice(9999.5));
        assertEquals("¥1.00w", PriceUtil.formatPrice("10000"));
        // formatPrice switches to units of 10000 with two decimals and cuts the rest: 123456 gives
        // 12.3456, shown as 12.34, not 12.35.
        assertEquals("¥12.34w", PriceUtil.formatPrice(123456));
    }
}
