/*
 * Calls the JadeiteApi request methods against the local server and checks the beans the replies
 * become. The collect callback stores each success or VolleyError in replies. call clears that
 * list, fires one request, waits for the first entry and returns it as whatever type the caller
 * expects.
 */
package com.snail.jadeite.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.android.volley.VolleyError;
import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.model.bean.GetProfileBean;
import com.snail.jadeite.model.bean.JadeiteMarketBean;
import com.snail.jadeite.model.bean.PanicProductDetailGroup;
import com.snail.jadeite.model.bean.PanicProductMarketBean;
import com.snail.jadeite.model.bean.ProductGroup;
import com.snail.jadeite.model.bean.SignBean;
import com.snail.jadeite.model.bean.StoneImage;
import com.snail.jadeite.model.bean.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class JadeiteApiTest extends AppTestCase {

    private final List<Object> replies = new ArrayList<>();
    private final Callback<Object> collect = new Callback<Object>() {
        @Override
        public void responseSuccess(Object response) {
            replies.add(response);
        }

        @Override
        public void failure(VolleyError error) {
            replies.add(error);
        }
    };

    @SuppressWarnings("unchecked")
    private <T> T call(Runnable request) {
        replies.clear();
        request.run();
        waitFor(() -> !replies.isEmpty());
        // The cast is unchecked: a VolleyError delivered where a bean is expected fails with
        // ClassCastException at the caller.
        return (T) replies.get(0);
    }

    @Test
    public void callsNoScreenSendsAreAnsweredIntoTheirBeans() {
        Context app = RuntimeEnvironment.getApplication();
        logIn();
        // Read after logIn, when the login reply has been handled.
        String token = JadeiteApi.S_LOGIN_TOKEN;

        PanicProductMarketBean list = call(() -> JadeiteApi.getPanicProductList(app, collect, 1, 20, ""));
        assertEquals(1, list.getTotal());
        assertEquals("200001", list.getDatas().getGoods_list().get(0).getGoods_id());
        PanicProductDetailGroup panic = call(() -> JadeiteApi.getPanicProductDetail(app, collect, 200001));
        assertEquals("暗料原石·木那场口", panic.getDatas().getGoods_info().getGoods_name());
        PanicProductDetailGroup notPanic = call(() -> JadeiteApi.getPanicProductDetail(app, collect, 100001));
        // A non-panic product id comes back as code "400" with no data, not as an error callback.
        assertEquals("400", notPanic.getCode());
        assertNull(notPanic.getDatas());

        // Signing in is once only: the first call gives "200" and the repeat "400". A token the
        // server does not know gives "202".
        assertEquals("200", this.<SignBean>call(() -> JadeiteApi.signIn(app, collect, token)).getCode());
        assertEquals("400", this.<SignBean>call(() -> JadeiteApi.signIn(app, collect, token)).getCode());
        assertEquals("202", this.<SignBean>call(() -> JadeiteApi.signIn(app, collect, "stale")).getCode());

        assertEquals("200", this.<StoneImage>call(() -> JadeiteApi.getStoneImages(app, collect)).getCode());

        UserInfo info = call(() -> JadeiteApi.getUserInfo(app, collect, token));
        assertEquals(PHONE, info.phone);
        assertEquals("翠友小李", info.nickName);
        GetProfileBean profile = call(() -> JadeiteApi.getProfile(app, collect, token));
        assertEquals("翠友小李", profile.getData().nickName);
        // The profile call answers an unknown token with "-410", unlike sign-in's "202".
        assertEquals("-410", this.<GetProfileBean>call(() -> JadeiteApi.getProfile(app, collect, "stale")).getCode());
    }

    @Test
    public void searchKeywordsReachTheServerWhole() {
        Context app = RuntimeEnvironment.getApplication();
        // Each keyword contains '&' and a space, which have to be escaped in a request; all three
        // lists expect no match for the keyword as a whole.
        assertEquals(0, this.<JadeiteMarketBean>call(() -> JadeiteApi.getProductList(app, collect, "1158", "平安扣 & 1", 1, 20, 0, 1)).getTotal());
        assertEquals(0, this.<ProductGroup>call(() -> JadeiteApi.getProductList(app, collect, "1", 0, 12, 1, "平安扣 & 1", 0)).getDatas().getGoods_list().size());
        assertEquals(0, this.<PanicProductMarketBean>call(() -> JadeiteApi.getPanicProductList(app, collect, 1, 20, "暗料&原石")).getTotal());
    }
}
