// Stand-in for the Umeng social share SDK's
// com.umeng.socialize.controller.listener.SocializeListeners (not served on Maven Central): the
// share callback.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /**
         * @param eCode 200 when the share went out, any other code when it failed
         */
        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
