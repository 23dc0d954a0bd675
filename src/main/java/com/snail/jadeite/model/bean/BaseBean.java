/*
 * Every reply bean extends this class, so fastjson fills the shared envelope fields, and isSuccess
 * treats the success codes of both services alike. requestTag has a getter but no setter, so
 * callers assign the public field directly.
 */
package com.snail.jadeite.model.bean;

import java.io.Serializable;

/**
 * The envelope every reply shares. The user centre answers code "0" on success, the shop "200".
 */
@SuppressWarnings("serial")
public class BaseBean implements Serializable {

    /**
     * Set on the client to the tag of the request that brought this reply.
     */
    public String requestTag;
    /**
     * A String, so isSuccess matches exact text: any code other than "0" or "200", null included,
     * counts as failure.
     */
    public String code;
    public String msg;
    /**
     * desc and error are further message fields a reply may carry; nothing here chooses among msg,
     * desc and error.
     */
    public String desc;
    public String error;
    /**
     * With code -410, the device token of the session that now owns the account.
     */
    private String deviceToken;
    /**
     * With code -100, the server's message about the field that failed validation.
     */
    private String validateResults;

    public boolean isSuccess() {
        return "0".equals(code) || "200".equals(code);
    }

    public String getRequestTag() {
        return requestTag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getValidateResults() {
        return validateResults;
    }

    public void setValidateResults(String validateResults) {
        this.validateResults = validateResults;
    }
}
