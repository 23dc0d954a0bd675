/*
 * Invisible dialog page that hands the order to the external payment library and reports the
 * outcome. In onCreate it looks at the platform id the caller passed in. For id "2002" it reads a
 * "source" string from the payment data that BillingLogic stored in DataCache and starts a PayTask
 * with it. The activity closes in every other case, including a missing source. The payment result
 * listeners post back to the main thread, where they close the activity and call the caller's
 * PaymentCallback.
 */
package com.cyrorel.cashier;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.android.app.pay.PayTask;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.os.DialogPage;

import org.json.JSONObject;

public class BillingPage extends DialogPage {
    @Override
    public View onCreateView() {
        // The page has no visible content; the empty layout only gives the dialog a view.
        return new RelativeLayout(getContext());
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // A zero-by-zero size keeps the page invisible while the payment library shows its own
        // screens.
        return new ViewGroup.LayoutParams(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The choice is made on the caller's original PaymentParams, not on the server reply. Any
        // id other than "2002" closes the activity without calling the callback.
        if (DataCache.getInstance().importParams.paymentParams.platformid.equals("2002")) {
            alipayApp();
        } else {
            getActivity().finish();
        }
    }

    public void alipayApp() {
        String source = null;
        try {
            // DataCache.paymentParams holds the JSON text from PaymentResponse. A parse error or a
            // missing "source" key is only printed, which leaves source null.
            JSONObject jsonObject = new JSONObject(DataCache.getInstance().paymentParams);
            source = jsonObject.getString("source");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty source closes the activity without calling the payment callback.
        if (!TextUtils.isEmpty(source)) {
            PayTask payTask = new PayTask(getActivity(), new PayTask.OnPayListener() {
                @Override
                public void onPaySuccess(Context context, String status, String message, String orderId) {
                    // Posting to the main looper runs finish, the toast and the callback on the UI
                    // thread, whatever thread the listener is called on.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            BillingPage.this.getActivity().finish();

                            if (DataCache.getInstance().importParams.paymentCallback != null) {
                                DataCache.getInstance().importParams.paymentCallback.onPaymentCallback(true);
                            }
                        }
                    });
                }

                @Override
                public void onPayFailed(Context context, String status, final String message, String orderId) {
                    // Failure handling runs only when the library supplies a message. The message
                    // is then shown as a long toast after the activity closes, and the callback
                    // receives false.
                    if (message != null) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                BillingPage.this.getActivity().finish();

                                Toast.makeText(BillingPage.this.getContext(), message, Toast.LENGTH_LONG).show();

                                if (DataCache.getInstance().importParams.paymentCallback != null) {
                                    DataCache.getInstance().importParams.paymentCallback.onPaymentCallback(false);
                                }
                            }
                        });
                    }
                }
            });
            payTask.pay(source);
        } else {
            getActivity().finish();
        }
    }
}
