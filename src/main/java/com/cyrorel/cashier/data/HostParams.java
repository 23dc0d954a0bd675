/*
 * Holds the gateway host that request addresses are built from.
 */
package com.cyrorel.cashier.data;

public class HostParams {
    public String hostCashier; // 支付网关
}
