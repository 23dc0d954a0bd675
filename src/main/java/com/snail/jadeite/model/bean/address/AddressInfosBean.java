/*
 * The reply's data list is parsed into AddressBean objects. These are Parcelable, so they can be
 * put in Intents or Bundles, and their parcel layout is written and read field by field in one
 * fixed order.
 */
package com.snail.jadeite.model.bean.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.snail.jadeite.model.bean.BaseBean;

import java.util.ArrayList;

/**
 * The user's addresses.
 */
@SuppressWarnings("serial")
public class AddressInfosBean extends BaseBean {

    /**
     * Null when the reply has no data.
     */
    private ArrayList<AddressBean> data;

    public ArrayList<AddressBean> getData() {
        return data;
    }

    public void setData(ArrayList<AddressBean> data) {
        this.data = data;
    }

    /**
     * One address. areaId is the district's zipcode; isDefault 1 marks the default address.
     * select is screen state only and is not sent.
     */
    public static class AddressBean implements Parcelable {

        private String addrId;
        private String areaId;
        private int isDefault;
        private String address;
        private String linkman;
        private String phone;
        /**
         * transient keeps select out of Java serialization, but writeToParcel still carries it, so
         * a selection survives being parcelled.
         */
        private transient boolean select;

        /**
         * The public no-argument constructor lets fastjson create instances while parsing.
         */
        public AddressBean() {
        }

        /**
         * Must read in exactly the order writeToParcel writes; reading a field out of order or as
         * the wrong type shifts every later field.
         */
        protected AddressBean(Parcel in) {
            addrId = in.readString();
            areaId = in.readString();
            isDefault = in.readInt();
            address = in.readString();
            linkman = in.readString();
            phone = in.readString();
            // Any non-zero byte reads as true, although writeToParcel only writes 0 or 1.
            select = in.readByte() != 0;
        }

        /**
         * Android rebuilds AddressBean from a parcel through this field, which must be public,
         * static and named CREATOR.
         */
        public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
            @Override
            public AddressBean createFromParcel(Parcel in) {
                return new AddressBean(in);
            }

            @Override
            public AddressBean[] newArray(int size) {
                return new AddressBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 declares that the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order defines the parcel layout (addrId, areaId, isDefault, address, linkman,
            // phone, select), and the Parcel constructor must match it.
            dest.writeString(addrId);
            dest.writeString(areaId);
            dest.writeInt(isDefault);
            dest.writeString(address);
            dest.writeString(linkman);
            dest.writeString(phone);
            dest.writeByte((byte) (select ? 1 : 0));
        }

        public String getAddrId() {
            return addrId;
        }

        public void setAddrId(String addrId) {
            this.addrId = addrId;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
