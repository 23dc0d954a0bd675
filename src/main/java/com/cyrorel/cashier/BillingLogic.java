/*
 * Sends the cashier's two network requests and acts on their JSON replies. Each method creates an
 * HttpApp, builds a session whose constructor reads the host and caller params from DataCache,
 * registers a result listener and sends the request. A reply with code 1 is passed on, either as
 * the channel list to the caller's callback or as payment data stored in DataCache before
 * BillingPage opens. Any other code shows the server message as a short toast. A failed HTTP
 * result does nothing, so neither a callback nor a toast follows.
 */
package com.cyrorel.cashier;

import android.content.Context;
import android.widget.Toast;

import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.net.GetPaymentStateResponse;
import com.cyrorel.cashier.net.GetPaymentStateSession;
import com.cyrorel.cashier.net.PaymentResponse;
import com.cyrorel.cashier.net.PaymentSession;
import com.cyrorel.net.HttpApp;
import com.cyrorel.net.HttpResult;
import com.cyrorel.net.HttpSession;
import com.cyrorel.net.OnHttpResultListener;

public class BillingLogic {
    private Context context;

    public BillingLogic(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Requires BillingCashier.getPaymentState to have filled DataCache first, because the session
     * constructor reads hostParams and importParams from it.
     */
    public void getPaymentState() {
        httpApp = new HttpApp(getContext());
        GetPaymentStateSession session = new GetPaymentStateSession();
        httpApp.setOnHttpResultListener(new OnHttpResultListener() {
            @Override
            public void onHttpResult(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    HttpSession httpSession = httpResult.getHttpSession();
                    String json = (String)httpSession.getResponseData();
                    GetPaymentStateResponse response = new GetPaymentStateResponse(json);
                    // Only code 1 reaches the callback; for example, a reply with code 0 and a
                    // message shows that message in a toast.
                    if (response.getCode() == 1) {
                        // A null callback is allowed, and the parsed list is then dropped.
                        if (DataCache.getInstance().importParams.getPaymentStateCallback != null) {
                            DataCache.getInstance().importParams.getPaymentStateCallback.onGetPaymentStateCallback(response.getList());
                        }
                    } else {
                        Toast.makeText(BillingLogic.this.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        httpApp.request(session);
    }

    public void payment() {
        httpApp = new HttpApp(getContext());
        PaymentSession session = new PaymentSession();
        httpApp.setOnHttpResultListener(new OnHttpResultListener() {
            @Override
            public void onHttpResult(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    HttpSession httpSession = httpResult.getHttpSession();
                    String json = (String)httpSession.getResponseData();
                    PaymentResponse response = new PaymentResponse(json);
                    if (response.getCode() == 1) {
                        // The raw paymentParams string is stored for BillingPage, which reads it
                        // after the activity starts, so it has to be stored before startPage.
                        DataCache.getInstance().paymentParams = response.getPaymentParams();
                        BillingActivity.startPage(BillingPage.class);
                    } else {
                        Toast.makeText(BillingLogic.this.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        httpApp.request(session);
    }

    /**
     * Holds the HttpApp of the latest request; each call replaces it with a new one.
     */
    private HttpApp httpApp;
}
