/*
 * Supplies images for Html.fromHtml: getDrawable returns a UrlDrawable at once and has Glide load
 * the source as a bitmap in the background. When the bitmap arrives, the callback stores it in
 * that same drawable, sizes it and redraws the content view, so the text shows the image once
 * loading finishes.
 */
package com.snail.jadeite.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class UrlDrawableParser implements Html.ImageGetter {

    /**
     * Gives Glide its context and is the view redrawn when an image arrives.
     */
    private View mContentView;

    public UrlDrawableParser(View contentView) {
        mContentView = contentView;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = null;
        // An empty or null source returns null and starts no load.
        if (!TextUtils.isEmpty(source)) {
            // Final so the asynchronous callback can fill in this same object after it has been
            // returned.
            final UrlDrawable drawable = new UrlDrawable();
            urlDrawable = drawable;
            Glide.with(mContentView.getContext())
                    .load(source)
                    .asBitmap()
                    .placeholder(com.snail.jadeite.R.drawable.ic_image_place_holder)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                drawable.bitmap = resource;
                                // Bounds match the bitmap's pixel size, so the image is shown
                                // unscaled; invalidating the view then redraws the text with it.
                                drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                                drawable.invalidateSelf();
                                mContentView.invalidate();
                            }
                        }
                    });
        }

        return urlDrawable;
    }
}
