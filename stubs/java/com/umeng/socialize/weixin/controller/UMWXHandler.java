// Stand-in for the Umeng social share SDK's com.umeng.socialize.weixin.controller.UMWXHandler (not
// served on Maven Central): the WeChat platform; setToCircle(true) makes it WeChat Moments.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean mToCircle;

    /**
     * All three arguments are ignored; the SDK's handler registers the app id with WeChat.
     */
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    /**
     * Whether to toast when a shared image gets compressed; the stand-in compresses nothing.
     */
    public void showCompressToast(boolean show) {
    }

    public void setToCircle(boolean toCircle) {
        mToCircle = toCircle;
    }
}
