/*
 * Collects the fields of a quick registration and turns them into a string map of request
 * parameters.
 */
package com.snail.jadeite.model.bean.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FastRegisterReqBean {

    public String address;
    public String areaId;
    public String linkman;
    public String linktel;
    public String password;
    public String phone;
    public String deviceToken;

    /**
     * Builds a new map on each call with all seven keys always present. A field that is null or
     * empty maps to "", so a null linkman gives "linkman" -> "" and no value is ever null.
     * Whitespace-only values are kept as they are.
     */
    public Map<String, String> getContentParams() {
        Map<String, String> params = new HashMap();
        params.put("linkman", TextUtils.isEmpty(linkman) ? "" : linkman);
        params.put("areaId", TextUtils.isEmpty(areaId) ? "" : areaId);
        params.put("password", TextUtils.isEmpty(password) ? "" : password);
        params.put("address", TextUtils.isEmpty(address) ? "" : address);
        params.put("linktel", TextUtils.isEmpty(linktel) ? "" : linktel);
        params.put("phone", TextUtils.isEmpty(phone) ? "" : phone);
        params.put("deviceToken", TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        return params;
    }
}
