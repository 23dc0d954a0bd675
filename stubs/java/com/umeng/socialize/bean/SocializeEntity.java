// Stand-in for the Umeng social share SDK's com.umeng.socialize.bean.SocializeEntity (not served on
// Maven Central): the share session handed to SnsPostListener.onComplete; the app reads nothing
// from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
