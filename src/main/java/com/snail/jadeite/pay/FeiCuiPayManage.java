/*
 * Wraps the cashier library's payment and payment-state calls behind a lazily created shared
 * instance. Building an instance points the library at the fixed host, and because both calls are
 * instance methods the host is already set whenever they run. Each call copies its string
 * arguments into a fresh parameter object and hands it, with the caller's callback, to the
 * library.
 */
package com.snail.jadeite.pay;

import android.content.Context;
import android.util.Log;

import com.cyrorel.cashier.BillingCashier;
import com.cyrorel.cashier.callback.GetPaymentStateCallback;
import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.net.GetPaymentStateParams;
import com.cyrorel.cashier.net.PaymentParams;

public class FeiCuiPayManage {

    /**
     * Created by getInstance on first use. The public constructor still lets callers build more
     * instances, and each one sets the same host again.
     */
    private static FeiCuiPayManage mInstance = null;

    public static final String host="cashier.payment.example";

    public FeiCuiPayManage() {
        BillingCashier.setHostCashier(host);
    }

    public static FeiCuiPayManage getInstance() {
        if (mInstance == null) {
            mInstance = new FeiCuiPayManage();
        }
        return mInstance;
    }


    public void getPaymentState(Context context, String orderno, String merchantid,
                                GetPaymentStateCallback getPaymentStateCallback) {
        GetPaymentStateParams getPaymentStateParams = new GetPaymentStateParams();
        getPaymentStateParams.merchantid = merchantid;
        getPaymentStateParams.orderno = orderno;
        // The state query always sends type "A", and callers have no way to change it.
        getPaymentStateParams.type = "A";
        BillingCashier.getPaymentState(context, getPaymentStateParams,
                getPaymentStateCallback);
        // The log line runs after the hand-off and prints the params object and the callback
        // through their toString.
        Log.d("FeiCuiPayManage", "getPaymentState(" + "Context=" + context
                + ",GetPaymentStateParams=" + getPaymentStateParams
                + ",GetPaymentStateCallback=" + getPaymentStateCallback
                + ")");
    }
    public void payment(Context context, String orderno, String merchantid,
                        String platformid, String money, String productname, String backendurl, String clientip, String sign, String payexpired,
                        PaymentCallback paymentCallback) {
        PaymentParams paymentParams = new PaymentParams();
        paymentParams.orderno=orderno;
        paymentParams.merchantid=merchantid;
        paymentParams.money=money;
        paymentParams.platformid=platformid;
        paymentParams.productname=productname;
        paymentParams.backendurl=backendurl;
        paymentParams.clientip=clientip;
        paymentParams.sign=sign;
        paymentParams.payexpired=payexpired;

        // Every value, money included, is passed on as a string exactly as given, with no
        // formatting or checks here; unlike getPaymentState, nothing is logged.
        BillingCashier.payment(context, paymentParams, paymentCallback);

    }

}
