/*
 * Builds a row of square, centre-cropped ImageViews inside one LinearLayout, loads each url into
 * its view with GlideUtil, and on a tap hands the whole url array plus the tapped index to
 * IntentUtils. A video view goes at index 0 of the same row.
 */
package com.snail.jadeite.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.IntentUtils;

/**
 * Horizontal strip of pictures. Tapping one opens the picture pager at that picture. A video
 * thumbnail can be put in front of the pictures.
 */
public class CustomScrollView extends HorizontalScrollView {

    /** Side of each picture, in dp. */
    private static final int IMAGE_SIZE_DP = 100;
    private static final int IMAGE_MARGIN_DP = 5;

    private LinearLayout mContainer;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A HorizontalScrollView takes only one direct child, so all pictures go into this
        // container.
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
    }

    /**
     * Shows one picture per url, after the views already in the strip.
     */
    public void initView(final Activity ctx, final String[] picUrls) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels: with density 2.0 a picture is 200 px square with 10 px margins.
        int size = (int) (IMAGE_SIZE_DP * density);
        int margin = (int) (IMAGE_MARGIN_DP * density);
        for (int i = 0; i < picUrls.length; i++) {
            ImageView imageView = new ImageView(ctx);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            mContainer.addView(imageView, params);
            GlideUtil.loadPictures(ctx, imageView, picUrls[i]);
            // Each listener keeps its own copy of the loop index, its position within picUrls,
            // which stays right even when a video view sits in front.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startImageDetailActivity(ctx, picUrls, position);
                }
            });
        }
    }

    /**
     * Puts the view in front of the pictures.
     */
    public void addVideoView(View view) {
        mContainer.addView(view, 0);
    }
}
