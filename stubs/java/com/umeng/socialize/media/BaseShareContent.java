// Stand-in for the Umeng social share SDK's com.umeng.socialize.media.BaseShareContent (not served
// on Maven Central): the text, title, link and image shared to one platform.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    private String mShareContent;
    private String mTitle;
    private String mTargetUrl;
    private UMImage mShareMedia;

    /**
     * The platform this content is shared to.
     */
    public abstract SHARE_MEDIA getTargetPlatform();

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public void setShareMedia(UMImage shareMedia) {
        mShareMedia = shareMedia;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public UMImage getShareMedia() {
        return mShareMedia;
    }
}
