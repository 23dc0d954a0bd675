/*
 * Collects a registration's phone, code and password plus a set of device details, and flattens
 * them into a string map of request parameters.
 */
package com.snail.jadeite.model.bean.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterReqBean {

    public String phone;

    public String code;

    public String password;

    /**
     * The fields from imei through deviceToken describe the device. Each is sent under a key
     * spelled exactly like its field name.
     */
    public String imei;

    public String models;

    public String resolution;

    public String os;

    public String serialNumber;

    public String versionNumber;

    public String kernelversion;

    public String basebandversion;

    public String imsi;

    public String deviceToken;

    /**
     * Returns a new map holding all thirteen keys on every call. TextUtils.isEmpty is true for
     * both null and "", so an unset imsi still yields the pair "imsi" -> "" rather than a missing
     * key or a null value.
     */
    public Map<String, String> getContentParams() {
        Map<String, String> params = new HashMap();
        params.put("phone", TextUtils.isEmpty(phone) ? "" : phone);
        params.put("code", TextUtils.isEmpty(code) ? "" : code);
        params.put("password", TextUtils.isEmpty(password) ? "" : password);
        params.put("imei", TextUtils.isEmpty(imei) ? "" : imei);
        params.put("models", TextUtils.isEmpty(models) ? "" : models);
        params.put("resolution", TextUtils.isEmpty(resolution) ? "" : resolution);
        params.put("os", TextUtils.isEmpty(os) ? "" : os);
        params.put("serialNumber", TextUtils.isEmpty(serialNumber) ? "" : serialNumber);
        params.put("versionNumber", TextUtils.isEmpty(versionNumber) ? "" : versionNumber);
        params.put("kernelversion", TextUtils.isEmpty(kernelversion) ? "" : kernelversion);
        params.put("basebandversion", TextUtils.isEmpty(basebandversion) ? "" : basebandversion);
        params.put("imsi", TextUtils.isEmpty(imsi) ? "" : imsi);
        params.put("deviceToken", TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        return params;
    }

}
