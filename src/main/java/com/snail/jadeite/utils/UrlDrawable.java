/*
 * The public bitmap field is written from outside after construction. draw paints it at the canvas
 * origin (0,0) with this drawable's paint, without scaling it to the bounds.
 */
package com.snail.jadeite.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * Placeholder handed to Html text by UrlDrawableParser; the bitmap is filled in once Glide has
 * loaded it, and nothing is drawn before that.
 */
public class UrlDrawable extends BitmapDrawable {

    public Bitmap bitmap;

    public UrlDrawable() {
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        }
    }
}
