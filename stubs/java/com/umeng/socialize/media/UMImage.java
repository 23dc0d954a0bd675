// Stand-in for the Umeng social share SDK's com.umeng.socialize.media.UMImage (not served on Maven
// Central): an image resource attached to share content.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int mResId;

    /**
     * @param resId a drawable resource id, -1 for none
     */
    public UMImage(Context context, int resId) {
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }
}
