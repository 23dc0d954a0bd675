/*
 * Caller input for a payment request. PaymentSession sends all fourteen fields under the same
 * names, and BillingPage reads platformid to decide whether to start the payment library.
 */
package com.cyrorel.cashier.net;

public class PaymentParams {
    public String orderno;
    public String merchantid;
    public String money;
    public String platformid;
    public String bankcd;
    public String payexpired;
    public String clientip;
    public String productname;
    public String backendurl;
    public String fontendurl;
    public String gameid;
    public String account;
    public String ext;
    public String sign;

    @Override
    public String toString() {
        String s = "{orderno=" + orderno;
        s += ",merchantid=" + merchantid;
        s += ",money=" + money;
        s += ",platformid=" + platformid;
        s += ",bankcd=" + bankcd;
        s += ",payexpired=" + payexpired;
        s += ",clientip=" + clientip;
        s += ",productname=" + productname;
        s += ",backendurl=" + backendurl;
        s += ",fontendurl=" + fontendurl;
        s += ",gameid=" + gameid;
        s += ",account=" + account;
        s += ",ext=" + ext;
        s += ",sign=" + sign + "}";
        return s;
    }
}
