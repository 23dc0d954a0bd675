/*
 * Request for the payment-channel list, addressed to the current gateway host.
 */
package com.cyrorel.cashier.net;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.net.HttpSession;

public class GetPaymentStateSession extends HttpSession {
    public GetPaymentStateSession() {
        String host = DataCache.getInstance().hostParams.hostCashier;
        String address = String.format("https://%s/payment/app", host);
        setAddress(address);

        // These params come from BillingCashier.getPaymentState; the six fields are sent under
        // matching parameter names.
        GetPaymentStateParams params = DataCache.getInstance().importParams.getPaymentStateParams;
        addParam("orderno", params.orderno);
        addParam("merchantid", params.merchantid);
        addParam("type", params.type);
        addParam("gameid", params.gameid);
        addParam("account", params.account);
        addParam("ext", params.ext);
    }
}
