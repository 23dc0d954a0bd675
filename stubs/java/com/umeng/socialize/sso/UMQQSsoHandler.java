// Stand-in for the Umeng social share SDK's com.umeng.socialize.sso.UMQQSsoHandler (not served on
// Maven Central): the QQ platform, with the QQ app id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    private String mTargetUrl;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }
}
