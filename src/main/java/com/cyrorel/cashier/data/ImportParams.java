package com.cyrorel.cashier.data;

import com.cyrorel.cashier.callback.GetPaymentStateCallback;
import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.net.GetPaymentStateParams;
import com.cyrorel.cashier.net.PaymentParams;

/**
 * 组件导入的参数
 */
public class ImportParams {
    /**
     * 获取支付渠道参数
     */
    public GetPaymentStateParams getPaymentStateParams;
    /**
     * 获取支付渠道回调
     */
    public GetPaymentStateCallback getPaymentStateCallback;
    /**
     * 支付参数
     */
    public PaymentParams paymentParams;
    /**
     * 支付回调
     */
    public PaymentCallback paymentCallback;
}
