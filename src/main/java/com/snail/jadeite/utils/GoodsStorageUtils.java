/*
 * Maps a stock code that arrives as a string to a StorageType: 0 means sold out, 1 locked and 2
 * enough.
 */
package com.snail.jadeite.utils;

import android.text.TextUtils;

public class GoodsStorageUtils {

    /**
     * A null or empty string counts as 0 and yields STORAGE_SOLDOUT. Any other number, such as
     * "5", falls through the switch to the STORAGE_ENOUGH default. Non-numeric text makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    public static final StorageType getStorageType(String storageType) {
        int storageTypeInt = 0;
        if (!TextUtils.isEmpty(storageType)) {
            storageTypeInt = Integer.parseInt(storageType);
        }

        StorageType type = StorageType.STORAGE_ENOUGH;
        switch (storageTypeInt) {
            case 0:
                type = StorageType.STORAGE_SOLDOUT;
                break;
            case 1:
                type = StorageType.STORAGE_LOCK;
                break;
            case 2:
                type = StorageType.STORAGE_ENOUGH;
                break;
        }
        return type;
    }

    public enum StorageType {
        STORAGE_SOLDOUT, STORAGE_LOCK, STORAGE_ENOUGH
    }

}
