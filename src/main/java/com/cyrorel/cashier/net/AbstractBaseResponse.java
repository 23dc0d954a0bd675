/*
 * Base for reply classes: setResponseJson parses the shared envelope, and the getters expose its
 * result.
 */
package com.cyrorel.cashier.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common part of a gateway reply: {"code":1,"message":"..."}; code 1 means success.
 */
public abstract class AbstractBaseResponse {

    private int code;
    private String message;

    /**
     * Reads code and message; a reply that is not a JSON object leaves code 0.
     */
    public void setResponseJson(String json) {
        // A parse failure is only printed, so code and message keep their earlier values (0 and
        // null on a fresh object); optInt also gives 0 when code is missing.
        try {
            JSONObject root = new JSONObject(json);
            code = root.optInt("code");
            message = root.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
