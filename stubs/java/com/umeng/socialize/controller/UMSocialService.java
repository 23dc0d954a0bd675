// Stand-in for the Umeng social share SDK's com.umeng.socialize.controller.UMSocialService (not
// served on Maven Central). A plain share service with no platform SDK behind it: postShare records
// the platform and the content registered for it (readable through getLastSharePlatform and
// getLastShareContent), then calls onStart and onComplete on the main thread, with code 200 when
// that content has a target URL and CODE_FAILED otherwise; a test may make the next share report
// another code with setNextResult, as a platform does for a cancelled or refused share.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAILED = -1;

    private static volatile SHARE_MEDIA sLastPlatform;
    private static volatile BaseShareContent sLastContent;
    /** Set only by tests through setNextResult. */
    private static volatile int sNextCode = CODE_SUCCESS;

    private final SocializeConfig mConfig = new SocializeConfig();
    private final SocializeEntity mEntity = new SocializeEntity();
    private final Map<SHARE_MEDIA, BaseShareContent> mContents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return mConfig;
    }

    /**
     * Registers the content for the platform it is made for, replacing the earlier one.
     */
    public void setShareMedia(BaseShareContent content) {
        mContents.put(content.getTargetPlatform(), content);
    }

    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        final BaseShareContent content = mContents.get(platform);
        sLastPlatform = platform;
        sLastContent = content;
        final int code = sNextCode;
        sNextCode = CODE_SUCCESS;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                boolean shared = content != null && !TextUtils.isEmpty(content.getTargetUrl());
                listener.onComplete(platform, shared ? code : CODE_FAILED, mEntity);
            }
        });
    }

    /**
     * For tests only: the code the next postShare reports when its content is complete. It applies
     * to one postShare and then falls back to CODE_SUCCESS.
     */
    public static void setNextResult(int code) {
        sNextCode = code;
    }

    /**
     * The platform of the latest postShare in this process, null before any.
     */
    public static SHARE_MEDIA getLastSharePlatform() {
        return sLastPlatform;
    }

    /**
     * The content the latest postShare sent, null before any or when none was registered.
     */
    public static BaseShareContent getLastShareContent() {
        return sLastContent;
    }
}
