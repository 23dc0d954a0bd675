// Stand-in for the old Alipay SDK's com.alipay.android.app.pay.PayTask (not served on Maven
// Central). It is a billing stand-in and never takes money: every pay() answers UNPAID
// (onPayFailed, status "6001", "用户取消支付") unless a test has called setNextResult(true) first.
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;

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
    public void pay(String orderInfo) {
        final boolean paid = sNextPaid;
        sNextPaid = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    mListener.onPaySuccess(mActivity, "9000", "支付成功", null);
                } else {
                    mListener.onPayFailed(mActivity, "6001", "用户取消支付", null);
                }
            }
        }).start();
    }

    public interface OnPayListener {
        void onPaySuccess(Context context, String status, String message, String orderId);

        void onPayFailed(Context context, String status, String message, String orderId);
    }
}
