/*
 * Declares a background intent service that is also a network response callback, but its intent,
 * success and failure handlers are all empty, so starting it or delivering a response does
 * nothing.
 */
package com.snail.jadeite.server;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.bean.BaseBean;

public class UserInfoUpdateService extends IntentService implements Callback<BaseBean> {

    private static final String TAG = "UserInfoUpdateService";

    public UserInfoUpdateService() {
        super("UserInfoUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {
    }

    @Override
    public void failure(VolleyError error) {

    }
}
