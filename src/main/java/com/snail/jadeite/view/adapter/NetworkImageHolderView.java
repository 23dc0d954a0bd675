/*
 * Holds one banner page. createView inflates the layout and keeps its image, play icon and root in
 * fields, and UpdateUI then loads a URL string into that image. Because the views live in fields,
 * createView must run before UpdateUI, and one holder instance serves one page view. The play icon
 * and the click flag are set only for position 0, and only after setIsHaveVideoIcon(true). A tap
 * hands that flag and the page's data string to the OnBannerClickListener.
 */
package com.snail.jadeite.view.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.widget.convenientbanner.CBPageAdapter;

/**
 * 自定义View，用于数据请求和更新UI
 */
public class NetworkImageHolderView implements CBPageAdapter.Holder<String> {
    private ImageView stoneImg, playImg;
    private OnBannerClickListener mOnBannerClickListener;
    private boolean mIsHaveVideoIcon = false;
    private View stoneImgLayout;

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        mOnBannerClickListener = onBannerClickListener;
    }

    public void setIsHaveVideoIcon(boolean isHaveVideoIcon) {
        mIsHaveVideoIcon = isHaveVideoIcon;
    }

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so layout params from the root's XML are not applied here.
        stoneImgLayout = LayoutInflater.from(context).inflate(R.layout.stone_detail_header_item, null);
        stoneImg = (ImageView) stoneImgLayout.findViewById(R.id.stone_detail_header_item_img);
        playImg = (ImageView) stoneImgLayout.findViewById(R.id.stone_detail_header_item_play);
        return stoneImgLayout;
    }

    /**
     * 对控件中的数据进行绑定
     *
     * @param context
     * @param position
     * @param data
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void UpdateUI(final Context context, final int position, final String data) {

            // Binding happens only for an Activity context; with null or any other context the
            // page gets neither an image nor a click listener.
            if (context != null && context instanceof Activity) {
                // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices
                // load without the check, while on newer ones a destroyed activity's page is
                // skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isDestroyed()) {
                        //doing nothing
                    } else {
                        setImage(context, position, data);
                    }
                } else {
                    setImage(context, position, data);
                }
            }
    }

    private void setImage(Context context, final int position, final String data) {
        GlideUtil.loadPictures(context, stoneImg, data, R.drawable.pic_home_video_noload);
        // Only the first page can show the play icon, e.g. a page list whose first entry is a
        // video followed by plain pictures.
        playImg.setVisibility(mIsHaveVideoIcon && position == 0 ? View.VISIBLE : View.GONE);
        stoneImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBannerClickListener != null) {
                    // Uses the same condition as the play icon, so the listener can tell the video
                    // page apart from plain picture pages.
                    boolean isHavaViceo = mIsHaveVideoIcon && position == 0;
                    mOnBannerClickListener.onBannerClick(isHavaViceo, data);
                }
            }
        });
    }

    /**
     * banner item into listener.
     */
    public interface OnBannerClickListener {
        void onBannerClick(boolean isHaveViceo, String videoUrl);
    }
}
