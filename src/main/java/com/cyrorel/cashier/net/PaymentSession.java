/*
 * Request that creates a payment on the gateway, built entirely from the shared DataCache values.
 */
package com.cyrorel.cashier.net;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.net.HttpSession;

public class PaymentSession extends HttpSession {
    public PaymentSession() {
        String host = DataCache.getInstance().hostParams.hostCashier;
        String address = String.format("https://%s/payment/api/dp/json", host);
        setAddress(address);

        // BillingCashier.payment stores these params before BillingLogic builds this session; each
        // field is sent under its own name.
        PaymentParams params = DataCache.getInstance().importParams.paymentParams;
        addParam("orderno", params.orderno);
        addParam("merchantid", params.merchantid);
        addParam("money", params.money);
        addParam("platformid", params.platformid);
        addParam("bankcd", params.bankcd);
        addParam("payexpired", params.payexpired);
        addParam("clientip", params.clientip);
        addParam("productname", params.productname);
        addParam("backendurl", params.backendurl);
        addParam("fontendurl", params.fontendurl);
        addParam("gameid", params.gameid);
        addParam("account", params.account);
        addParam("ext", params.ext);
        addParam("sign", params.sign);
    }
}
