/*
 * Holds one shared, lazily created instance whose public fields cashier code reads and writes
 * directly. Nothing here resets them, so each value stays until it is reassigned.
 */
package com.cyrorel.cashier.data;

/**
 * Process-wide state of the cashier: the host to use, the parameters of the running call and the
 * payment parameters the gateway returned for BillingPage.
 */
public class DataCache {

    private static DataCache instance;

    public String hostCashier;
    public HostParams hostParams;
    public boolean isSandbox;
    public ImportParams importParams;
    /**
     * The JSON text of data.paymentParams from the payment reply; BillingPage reads "source" from it.
     */
    public String paymentParams;

    private DataCache() {
    }

    /**
     * Synchronized so that two threads racing on first use still get the same instance.
     */
    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }
}
