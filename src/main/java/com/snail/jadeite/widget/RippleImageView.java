/*
 * Wraps a centre-cropped ImageView that fills the frame and sets the theme's
 * selectableItemBackground as the frame's foreground, which FrameLayout draws over its children.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Frame holding an ImageView that fills it, with the theme's touch feedback (a ripple from
 * API 21) drawn over the image while it is pressed.
 */
public class RippleImageView extends FrameLayout {

    private ImageView mImgView;

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImgView = new ImageView(context);
        mImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The array holds just this one attribute, so it is read at index 0 and then recycled.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        setForeground(a.getDrawable(0));
        a.recycle();
    }

    public ImageView getImgView() {
        return mImgView;
    }
}
