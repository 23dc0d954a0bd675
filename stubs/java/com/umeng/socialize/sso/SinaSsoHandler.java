// Stand-in for the Umeng social share SDK's com.umeng.socialize.sso.SinaSsoHandler (not served on
// Maven Central): Sina Weibo sign-in.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
