// Stand-in for the Umeng social share SDK's com.umeng.socialize.weixin.view.WXCallbackActivity (not
// served on Maven Central): WeChat calls this activity back after a share; with no WeChat SDK
// behind the stand-in there is nothing to handle, so it just finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
