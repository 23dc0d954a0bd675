/*
 * Response wrapper that carries the id of an address in its data field. Callers read it with
 * getData().getAddrId(), and getData() is null until setData has run.
 */
package com.snail.jadeite.model.bean.address;

import com.snail.jadeite.model.bean.BaseBean;

import lombok.ToString;

@ToString
public class NewAddressBean extends BaseBean {

    private AddressId data;

    public void setData(AddressId data) {
        this.data = data;
    }

    public AddressId getData() {
        return data;
    }

    @ToString
    public static class AddressId {

        private String addrId;

        public void setAddrId(String addrId) {
            this.addrId = addrId;
        }

        public String getAddrId() {
            return addrId;
        }
    }
}
