/*
 * Callers set the address and add parameters; HttpApp reads them through the package-private
 * getters and writes the reply back with setResponseData.
 */
package com.cyrorel.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One form POST: the address, the parameters in the order added and, once HttpApp has run it,
 * the reply body.
 */
public class HttpSession {

    private String address;
    /**
     * LinkedHashMap keeps insertion order for the encoded body; adding an existing key replaces
     * its value but keeps the key's first position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private Object responseData;

    public void setAddress(String address) {
        this.address = address;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * The reply body as a String, null when the request failed.
     */
    public Object getResponseData() {
        return responseData;
    }

    String getAddress() {
        return address;
    }

    Map<String, String> getParams() {
        return params;
    }

    void setResponseData(Object responseData) {
        this.responseData = responseData;
    }
}
