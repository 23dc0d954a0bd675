// Stand-in for the old Alipay SDK's com.alipay.android.app.pay.PayTask (not served on Maven
// Central). It is a billing stand-in and never takes money: every pay() answers UNPAID
// (onPayFailed, status "6001", "用户取消支付") unless a test has called setNextResult(true) first.
// On that success it tells the merchant first, as the provider does: a POST to the notify_url of
// the order info, with its out_trade_no.
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    /**
     * Set only by tests through setNextResult; nothing in the app, its start or its settings sets it.
     */
    private static volatile boolean sNextPaid;

    private final Activity mActivity;
    private final OnPayListener mListener;

    public PayTask(Activity activity, OnPayListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * For tests only: whether the next pay() reports success. It applies to one pay() and then
     * falls back to unpaid.
     */
    public static void setNextResult(boolean paid) {
        sNextPaid = paid;
    }

    /**
     * Answers asynchronously, on a background thread, with exactly one listener call.
     */
    public void pay(final String orderInfo) {
        final boolean paid = sNextPaid;
        sNextPaid = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    notifyMerchant(orderInfo);
                    mListener.onPaySuccess(mActivity, "9000", "支付成功", null);
                } else {
                    mListener.onPayFailed(mActivity, "6001", "用户取消支付", null);
                }
            }
        }).start();
    }

    /** The value of key="value" in the order info, or "". */
    private static String field(String orderInfo, String key) {
        Matcher m = Pattern.compile("(^|&)" + key + "=\"([^\"]*)\"").matcher(orderInfo);
        return m.find() ? m.group(2) : "";
    }

    /** Sends the notification and reads its reply code; a merchant that can't be reached isn't told. */
    private static void notifyMerchant(String orderInfo) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
                        + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            }
            connection.getResponseCode();
        } catch (Exception e) {
            // the order stays unpaid on the merchant's side
        }
    }

    public interface OnPayListener {
        void onPaySuccess(Context context, String status, String message, String orderId);

        void onPayFailed(Context context, String status, String message, String orderId);
    }
}
