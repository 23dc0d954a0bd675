/*
 * Adds no code; all behavior comes from WXCallbackActivity.
 */
package com.snail.jadeite.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
