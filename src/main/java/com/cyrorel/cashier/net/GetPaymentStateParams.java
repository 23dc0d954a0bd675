/*
 * Caller input for the payment-channel query; each field is sent under its own name.
 */
package com.cyrorel.cashier.net;

public class GetPaymentStateParams {
    public String orderno;
    public String merchantid;
    public String type;
    public String gameid;
    public String account;
    public String ext;

    @Override
    public String toString() {
        String s = "{orderno=" + orderno;
        s += ",merchantid=" + merchantid;
        s += ",type=" + type;
        s += ",gameid=" + gameid;
        s += ",account=" + account;
        s += ",ext=" + ext + "}";
        return s;
    }
}
