/*
 * Static entry point for the cashier. Both public requests run in the same order: log the
 * arguments, store the context in the engine, build the gateway host settings, put a fresh
 * ImportParams holding the caller's params and callback into the shared DataCache, and hand
 * control to a new BillingLogic. The network sessions read the host and params back from
 * DataCache, so those values must be stored before BillingLogic runs. setHostCashier and
 * setSandBox only write DataCache fields for later calls to use.
 */
package com.cyrorel.cashier;

import android.content.Context;
import android.util.Log;

import com.cyrorel.cashier.callback.GetPaymentStateCallback;
import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.HostParams;
import com.cyrorel.cashier.data.ImportParams;
import com.cyrorel.cashier.net.GetPaymentStateParams;
import com.cyrorel.cashier.net.PaymentParams;
import com.cyrorel.os.MyEngine;

public class BillingCashier {
    private final static String TAG = "@CyroRel.BillingCashier";

    private static void initContext(Context context) {
        MyEngine.getEngine().setContext(context);
        initHostParams();
    }

    /**
     * Builds a new HostParams on every request, so a host set through setHostCashier takes effect
     * on the next getPaymentState or payment call.
     */
    private static void initHostParams() {
        HostParams params = new HostParams();
        // default cashier host unless one was set explicitly
        if (DataCache.getInstance().hostCashier == null) {
            params.hostCashier = "pay-gateway.example";
        }else {
            params.hostCashier = DataCache.getInstance().hostCashier;
        }

        DataCache.getInstance().hostParams = params;
    }

    public static void setSandBox(boolean isUse) {
        Log.d(TAG, "setSandBox(" + isUse + ")");
        DataCache.getInstance().isSandbox = isUse;
    }

    /**
     * Call this before getPaymentState or payment, since the host is copied into HostParams only
     * when one of those calls starts.
     */
    public static void setHostCashier(String hostCashier) {
        Log.d(TAG, "setHostCashier(" + hostCashier + ")");
        DataCache.getInstance().hostCashier = hostCashier;
    }

    /**
     * 获取支付渠道
     * @param context 当前上下文
     * @param getPaymentStateParams 获取支付渠道参数
     * @param getPaymentStateCallback 获取支付渠道回调
     */
    public static void getPaymentState(Context context, GetPaymentStateParams getPaymentStateParams,
                                       GetPaymentStateCallback getPaymentStateCallback) {
        String logStr = "Context=" + context;
        logStr += ",GetPaymentStateParams=" + getPaymentStateParams;
        logStr += ",GetPaymentStateCallback=" + getPaymentStateCallback;
        Log.d(TAG, "getPaymentState(" + logStr + ")");

        initContext(context);

        // A new ImportParams replaces the old one, so the payment params and callback from an
        // earlier payment call are cleared.
        DataCache.getInstance().importParams = new ImportParams();
        DataCache.getInstance().importParams.getPaymentStateParams = getPaymentStateParams;
        DataCache.getInstance().importParams.getPaymentStateCallback = getPaymentStateCallback;

        BillingLogic billingLogic = new BillingLogic(context);
        billingLogic.getPaymentState();
    }

    /**
     * 支付
     * @param context 当前上下文
     * @param paymentParams 支付参数
     * @param paymentCallback 支付回调
     */
    public static void payment(Context context, PaymentParams paymentParams, PaymentCallback paymentCallback) {
        String logStr = "Context=" + context;
        logStr += ",PaymentParams=" + paymentParams;
        logStr += ",PaymentCallback=" + paymentCallback;
        Log.d(TAG, "payment(" + logStr + ")");

        initContext(context);

        // This likewise drops any payment-channel callback registered by an earlier
        // getPaymentState call.
        DataCache.getInstance().importParams = new ImportParams();
        DataCache.getInstance().importParams.paymentParams = paymentParams;
        DataCache.getInstance().importParams.paymentCallback = paymentCallback;

        BillingLogic billingLogic = new BillingLogic(context);
        billingLogic.payment();
    }
}
