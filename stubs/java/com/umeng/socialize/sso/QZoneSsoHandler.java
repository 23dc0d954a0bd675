// Stand-in for the Umeng social share SDK's com.umeng.socialize.sso.QZoneSsoHandler (not served on
// Maven Central): the QZone platform, with the QQ app id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
