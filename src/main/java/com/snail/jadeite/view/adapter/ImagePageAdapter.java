/*
 * Pages through an array of image URLs, one zoomable PhotoView per URL, with each image loaded
 * through GlideUtil. Tapping a photo finishes the Activity given to the constructor. A null or
 * empty array gives zero pages.
 */
package com.snail.jadeite.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.GlideUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePageAdapter extends RecyclingPagerAdapter {

    private String[] mUrls;

    private Activity mContext;

    private LayoutInflater inflater;

    public ImagePageAdapter(Activity context, String[] urls) {
        mUrls = urls;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mUrls != null && mUrls.length > 0 ? mUrls.length : 0;
    }

    public String getUrl(int position) {
        // Returns null when the array is null or the position is past its end.
        return mUrls != null && position < mUrls.length ? mUrls[position] : null;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        View itemView = inflater.inflate(R.layout.image_detail_layout_item, container, false);
        PhotoView imageView = (PhotoView) itemView.findViewById(R.id.image_view);
        String url = getUrl(position);
        // A null URL leaves the page blank and without a tap listener.
        if (url != null) {
            GlideUtil.loadLandPictures(mContext, imageView, url);
            imageView.setOnPhotoTapListener(new PhotoTapListener());
        }
        return itemView;
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener, View.OnTouchListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Closing the hosting Activity is the only response to a tap on the photo.
            mContext.finish();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

}
