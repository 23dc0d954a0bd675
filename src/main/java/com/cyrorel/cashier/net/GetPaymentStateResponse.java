/*
 * Parses the payment-channel reply into a list of name and platform-id entries. The base class
 * receives the raw JSON first and supplies the code. Only a reply with code 1 and a "data" object
 * is read further. Each element of its "payments" array becomes one Data.
 */
package com.cyrorel.cashier.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPaymentStateResponse extends AbstractBaseResponse{
    /**
     * Starts empty and stays empty when the code is not 1, "data" is absent, or parsing fails.
     */
    private List<Data> list = new ArrayList<Data>();

    public List<Data> getList() {
        return list;
    }

    public GetPaymentStateResponse(String json) {
        setResponseJson(json);

        try {
            if (getCode() == 1) {
                JSONObject root = new JSONObject(json);
                if (root.has("data")) {
                    JSONObject data = root.getJSONObject("data");
                    // A missing "payments" array throws JSONException, which is caught below, so
                    // the list is left empty.
                    JSONArray array = data.getJSONArray("payments");

                    list.clear();
                    for (int i=0; i<array.length(); i++) {
                        // Each array element is read as a string and parsed again by Data.
                        Data item = new Data(array.getString(i));
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class Data {
        private String name;
        private String platformId;

        /**
         * The "content" key fills platformId. For example, {"name":"A","content":"7"} gives name
         * "A" and platformId "7", and an absent key leaves that field null.
         */
        private Data(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("name")) {
                    name = jsonObject.getString("name");
                }
                if (jsonObject.has("content")) {
                    platformId = jsonObject.getString("content");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String getName() {
            return name;
        }

        public String getPlatformId() {
            return platformId;
        }
    }
}
