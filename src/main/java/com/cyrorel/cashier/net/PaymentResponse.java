/*
 * Parses a payment reply and keeps the "paymentParams" string from "data" unparsed.
 */
package com.cyrorel.cashier.net;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResponse extends AbstractBaseResponse {
    /**
     * Stays null unless the code is 1 and both keys are present; BillingPage later parses it as
     * JSON.
     */
    private String paymentParams;

    public PaymentResponse(String json) {
        setResponseJson(json);

        try {
            if (getCode() == 1) {
                JSONObject root = new JSONObject(json);
                JSONObject data = root.getJSONObject("data");
                paymentParams = data.getString("paymentParams");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getPaymentParams() {
        return paymentParams;
    }
}
