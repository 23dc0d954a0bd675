/*
 * Wraps Glide to load a remote image as a bitmap into an ImageView; the variants differ only in
 * what starts the request and what shows while it loads. A null or empty URL is ignored and leaves
 * the view as it was. Most variants catch any exception thrown while building the request and log
 * it through Logger instead of crashing, but loadScaleImage has no such guard.
 */
package com.snail.jadeite.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.snail.jadeite.R;

public class GlideUtil {

    private static final String TAG = GlideUtil.class.getSimpleName();

    /**
     * Binds the request to the Fragment, so Glide pauses or clears it along with that Fragment's
     * lifecycle rather than the Activity's.
     */
    public static void loadPictures(Fragment fragment, ImageView target, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Glide.with(fragment)
                        .load(url).asBitmap().placeholder(R.drawable.ic_image_place_holder).into(target);
            } catch (Exception ex) {
                Logger.e(TAG, "loadPictures()", ex);
            }
        }
    }

    /**
     * Binds the request to the given Context and shows the default placeholder until the bitmap
     * arrives.
     */
    public static void loadPictures(Context context, ImageView target, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Glide.with(context)
                        .load(url).asBitmap().placeholder(R.drawable.ic_image_place_holder).into(target);
            } catch (Exception ex) {
                Logger.e(TAG, "loadPictures()", ex);
            }
        }
    }

    /**
     * Same as the Context loader, but shows the landscape placeholder while the image loads.
     */
    public static void loadLandPictures(Context context, ImageView target, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Glide.with(context)
                        .load(url).asBitmap().placeholder(R.drawable.ic_image_place_holder_land).into(target);
            } catch (Exception ex) {
                Logger.e(TAG, "loadPictures()", ex);
            }
        }
    }

    /**
     * The caller supplies the placeholder resource, so a screen can match the placeholder's shape
     * to its own image slot.
     */
    public static void loadPictures(Context context, ImageView target, String url, int placeHolderId) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Glide.with(context)
                        .load(url).asBitmap().placeholder(placeHolderId).into(target);
            } catch (Exception ex) {
                Logger.e(TAG, "loadPictures()", ex);
            }
        }
    }
    /**
     * Delivers the bitmap through a SimpleTarget and sets it on the view directly. Because the
     * target has no size, the bitmap is loaded at its original size, and the view's own scale type
     * decides how it is drawn. The null check stops a view passed as null from failing when the
     * image arrives.
     */
    public static void loadScaleImage(Context context, final ImageView imageView, String url, int placeHolderId) {
        if (!TextUtils.isEmpty(url)) {

            Glide.with(context)
                    .load(url).asBitmap().placeholder(placeHolderId).into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (imageView!=null) {
                        imageView.setImageBitmap(resource);
                    }
                }
            });
        }
    }


    /**
     * A transparent placeholder keeps the view empty rather than covered while a full-screen image
     * loads.
     */
    public static void loadFullScreenPictures(Context context, ImageView target, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Glide.with(context)
                        .load(url).asBitmap().placeholder(new ColorDrawable(Color.TRANSPARENT)).into(target);
            } catch (Exception ex) {
                Logger.e(TAG, "loadFullScreenPictures()", ex);
            }
        }
    }

}
