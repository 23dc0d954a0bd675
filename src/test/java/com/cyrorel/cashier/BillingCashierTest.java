/*
 * Drives the cashier against the app's local test server. It asks for the payment channels of a
 * bought order, pays with a wrong signature and then the right one, and checks which callbacks ran
 * and which screens opened. The other tests parse gateway JSON directly, add prices, and run the
 * billing page over three payment setups. Every callback appends to the shared calls list, so
 * assertions count its entries.
 */
package com.cyrorel.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.cyrorel.cashier.callback.GetPaymentStateCallback;
import com.cyrorel.cashier.callback.PaymentCallback;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.ImportParams;
import com.cyrorel.cashier.net.GetPaymentStateParams;
import com.cyrorel.cashier.net.GetPaymentStateResponse;
import com.cyrorel.cashier.net.PaymentParams;
import com.cyrorel.cashier.net.PaymentResponse;
import com.cyrorel.os.MyEngine;
import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.view.OrdersListActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BillingCashierTest extends AppTestCase {

    /**
     * Collects whatever any callback delivers; its size tells how many callbacks have run so far.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void gatewayAnswersOtherThanOneShowTheirMessageAndCallNoCallback() {
        logIn();
        JSONObject order = OrdersListActivityTest.buy("100001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BillingCashier.setHostCashier("cashier.payment.example");
        GetPaymentStateCallback channels = list -> calls.add(list);

        GetPaymentStateParams state = new GetPaymentStateParams();
        state.orderno = order.getString("pay_sn");
        state.merchantid = order.getString("pay_merchantId");
        state.type = "A";
        BillingCashier.getPaymentState(caller, state, channels);
        waitFor(() -> calls.size() == 1);
        // The first callback's entry is the channel list; its first channel is expected to carry
        // platform id "2002".
        GetPaymentStateResponse.Data alipay = ((List<GetPaymentStateResponse.Data>) calls.get(0)).get(0);
        assertEquals("2002", alipay.getPlatformId());

        PaymentParams pay = new PaymentParams();
        pay.orderno = order.getString("pay_sn");
        pay.merchantid = order.getString("pay_merchantId");
        pay.money = order.getString("pay_amount");
        pay.platformid = "2002";
        pay.payexpired = order.getString("payexpired");
        pay.sign = "forged";
        BillingCashier.payment(caller, pay, paid -> calls.add(paid));
        // With a forged sign the gateway answers with a code other than 1. The page shows that
        // answer's message as a toast and calls no callback.
        waitFor(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
        // Still one entry, the channel list from before, so the payment callback did not run.
        assertEquals(1, calls.size());
        assertNull(shadowOf(caller).getNextStartedActivity());

        pay.sign = order.getString("sign");
        // Same parameters with the order's own sign. This time the cashier opens BillingActivity
        // and stores the gateway's payment parameters in DataCache.
        BillingCashier.payment(caller, pay, paid -> calls.add(paid));
        waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null);
        assertEquals(BillingActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DataCache.getInstance().paymentParams.contains("\"source\""));
    }

    @Test
    public void gatewayRepliesAreParsed() {
        GetPaymentStateResponse objects = new GetPaymentStateResponse(
                "{\"code\":1,\"message\":\"\",\"data\":{\"payments\":[{\"name\":\"支付宝\",\"content\":\"2002\"},\"{\\\"name\\\":\\\"银联\\\",\\\"content\\\":\\\"3001\\\"}\"]}}");
        assertEquals(2, objects.getList().size());
        assertEquals("支付宝", objects.getList().get(0).getName());
        assertEquals("3001", objects.getList().get(1).getPlatformId());
        GetPaymentStateResponse refused = new GetPaymentStateResponse(
                "{\"code\":0,\"message\":\"订单已支付\",\"data\":{\"payments\":[{\"name\":\"支付宝\",\"content\":\"2002\"}]}}");
        // With code 0 the payments are dropped, giving an empty list, while the message is kept.
        assertEquals(0, refused.getList().size());
        assertEquals("订单已支付", refused.getMessage());
        // A reply that is not JSON yields code 0 rather than an exception.
        assertEquals(0, new GetPaymentStateResponse("<html>").getCode());

        PaymentResponse pay = new PaymentResponse("{\"code\":1,\"message\":\"\",\"data\":{\"paymentParams\":\"{\\\"source\\\":\\\"s\\\"}\"}}");
        assertEquals("{\"source\":\"s\"}", pay.getPaymentParams());
        PaymentResponse bad = new PaymentResponse("{\"code\":0,\"message\":\"签名错误\",\"data\":{\"paymentParams\":\"{}\"}}");
        // A refused payment gives null parameters even though data holds some.
        assertNull(bad.getPaymentParams());
        assertEquals("签名错误", bad.getMessage());
    }

    @Test
    public void priceAndFreightAddInDecimal() {
        // The sum is decimal, not binary floating point: 0.1 + 0.2 gives "0.3". The result keeps
        // the longer scale of its two inputs, so "1280.0" + "10.00" gives "1290.00".
        assertEquals("1290.00", ComUtil.price_plus_freight("1280.0", "10.00"));
        assertEquals("0.3", ComUtil.price_plus_freight("0.1", "0.2"));
    }

    /** The payment page runs PayTask only for platform 2002 with a source; otherwise it closes and calls nobody. */
    @Test
    public void billingPagePaysOnlyOnAlipayWithASource() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startPage launches from the engine's context, which lets next(caller) pick up the page
        // it started.
        MyEngine.getEngine().setContext(caller);
        String[][] cases = {{"3001", "{\"source\":\"s\"}"}, {"2002", "{}"}, {"2002", "{\"source\":\"s\"}"}};
        for (String[] c : cases) {
            // Each case gets fresh ImportParams, so every callback registered here is a new lambda
            // adding to calls.
            DataCache.getInstance().importParams = new ImportParams();
            DataCache.getInstance().importParams.paymentParams = new PaymentParams();
            DataCache.getInstance().importParams.paymentParams.platformid = c[0];
            DataCache.getInstance().importParams.paymentCallback = paid -> calls.add(paid);
            DataCache.getInstance().paymentParams = c[1];
            BillingActivity.startPage(BillingPage.class);
            Activity page = next(caller);
            waitFor(page::isFinishing);
        }
        // Only the third case reaches PayTask. resetApp set its next result to false, so exactly
        // one false is delivered and the first two cases called nobody.
        waitFor(() -> calls.size() == 1);
        assertEquals(false, calls.get(0));
    }
}
