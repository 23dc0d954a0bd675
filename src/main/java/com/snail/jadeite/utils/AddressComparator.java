/*
 * Orders addresses for display: an address whose isDefault is 1 comes first, and the others sort
 * by numeric id, highest first.
 */
package com.snail.jadeite.utils;

import com.snail.jadeite.model.bean.address.AddressInfosBean;

import java.util.Comparator;

public class AddressComparator implements Comparator<AddressInfosBean.AddressBean> {

    /**
     * ascending
     */
    private static final int ASC = -1;

    /**
     * descending
     */
    private static final int DESC = 1;

    @Override
    public int compare(AddressInfosBean.AddressBean lhs, AddressInfosBean.AddressBean rhs) {
        int result = 0;

        if (lhs.getIsDefault() == 1) {
            result = ASC;
        } else if (rhs.getIsDefault() == 1) {
            result = DESC;
        } else {
            // Ids are strings parsed as ints, so a non-numeric id throws NumberFormatException.
            // Example: ids 7 and 12 give 12 - 7 = 5, so 12 sorts before 7.
            int laddressId = Integer.parseInt(lhs.getAddrId());
            int raddressId = Integer.parseInt(rhs.getAddrId());
            result = raddressId - laddressId;
        }

        return result;
    }
}
