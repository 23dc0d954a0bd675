// Stand-in for the Umeng social share SDK's com.umeng.socialize.bean.SHARE_MEDIA (not served on
// Maven Central): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The SDK's enum also names other platforms, such as RENREN, DOUBAN and EMAIL; this one keeps
     * only five.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA, QZONE
}
