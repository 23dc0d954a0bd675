// Stand-in for the Umeng social share SDK's com.umeng.socialize.bean.SocializeConfig (not served on
// Maven Central): the service configuration returned by UMSocialService.getConfig().
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /**
     * The stand-in keeps no listeners here: postShare calls its own listener once and drops it.
     */
    public void cleanListeners() {
    }

    /**
     * The stand-in shares without platform sign-in, so the handler is not needed.
     */
    public void setSsoHandler(UMSsoHandler handler) {
    }
}
