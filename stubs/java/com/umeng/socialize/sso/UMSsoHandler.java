// Stand-in for the Umeng social share SDK's com.umeng.socialize.sso.UMSsoHandler (not served on
// Maven Central): the base of the platform handlers.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

    /**
     * Adds the platform to the share service. The stand-in shares to every platform without its
     * SDK, so there is nothing to register.
     */
    public void addToSocialSDK() {
    }
}
