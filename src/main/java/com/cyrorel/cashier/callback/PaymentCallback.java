package com.cyrorel.cashier.callback;

/**
 * Reports true on PayTask success and false on a failure that carries a message.
 */
public interface PaymentCallback {
    /**
     * 支付回调
     * @param isOK 是否支付成功
     */
    public void onPaymentCallback(boolean isOK);
}
