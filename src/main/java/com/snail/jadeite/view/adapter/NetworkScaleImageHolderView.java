/*
 * Holds one zoomable image page. createView inflates the layout and keeps its PhotoView, and
 * UpdateUI loads the URL into it and sets a tap listener, so createView must run first. A tap
 * reaches the OnScaleImageClickListener only while the image is at scale 1, so taps on a zoomed
 * image do nothing here. Unlike the banner holder, the video flag is passed as set, whatever the
 * position.
 */
package com.snail.jadeite.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.widget.convenientbanner.CBPageAdapter;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 自定义View，用于数据请求和更新UI
 */
public class NetworkScaleImageHolderView implements CBPageAdapter.Holder<String> {
    private PhotoView scaleImg;
    private OnScaleImageClickListener mOnScaleImageClickListener;
    private boolean mIsHaveVideoIcon = false;

    public void setOnScaleImageClickListener(OnScaleImageClickListener onScaleImageClickListener) {
        mOnScaleImageClickListener = onScaleImageClickListener;
    }

    public void setIsHaveVideoIcon(boolean isHaveVideoIcon) {
        mIsHaveVideoIcon = isHaveVideoIcon;
    }

    @Override
    public View createView(Context context) {
        // Inflated with a null parent; only the PhotoView is kept for later binding.
        View scaleImgLayout = LayoutInflater.from(context).inflate(R.layout.scale_image_viewpager_item, null);
        scaleImg = (PhotoView) scaleImgLayout.findViewById(R.id.scale_image);
        return scaleImgLayout;
    }

    /**
     * 对控件中的数据进行绑定
     *
     * @param context
     * @param position
     * @param data
     */
    @Override
    public void UpdateUI(Context context, final int position, final String data) {
        GlideUtil.loadScaleImage(context, scaleImg, data, R.drawable.pic_home_video_noload);
        scaleImg.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The scale is read when the tap happens, not when binding, so it reflects any
                // zoom the user has made since.
                float scale = scaleImg.getScale();
                // Compares the floats exactly: a scale of 1.0001 left after zooming counts as
                // zoomed, and the tap is not reported.
                if (mOnScaleImageClickListener != null && scale == 1f) {
                    mOnScaleImageClickListener.onScaleImageClick(mIsHaveVideoIcon, data);
                }
            }
        });
    }

    public interface OnScaleImageClickListener {
        void onScaleImageClick(boolean isHaveViceo, String videoUrl);
    }
}
