package com.cyrorel.cashier.callback;

import com.cyrorel.cashier.net.GetPaymentStateResponse;

import java.util.List;

/**
 * Called only when the server returns code 1; the list is empty if the response has no "data".
 */
public interface GetPaymentStateCallback {
    /**
     * 获取支付渠道回调
     * @param list 返回的数据存在list中，具体结构看GetPaymentStateResponse.Data这个类。
     *             name 名称
     *             platformId 支付平台Id
     */
    public void onGetPaymentStateCallback(List<GetPaymentStateResponse.Data> list);
}
