/*
 * Shows the image URLs passed in the launching intent as a swipeable banner with page indicators,
 * opening at the URL marked as selected. onCreate calls init, which reads the list and selected
 * position through initDatas and builds the banner in initView only when the list has entries. An
 * empty list finishes the screen instead. Tapping any image closes the screen with a right-out
 * transition.
 */
package com.snail.jadeite.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.Callback;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.view.adapter.NetworkScaleImageHolderView;
import com.snail.jadeite.widget.convenientbanner.CBViewHolderCreator;
import com.snail.jadeite.widget.convenientbanner.ConvenientBanner;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

import java.util.List;

public class ImageGalleryActivity extends SwipeBackActivity implements Callback<BaseBean>,NetworkScaleImageHolderView.OnScaleImageClickListener {

    private boolean isHaveImgUrl = false;
    private  List<String> mImageUrlList = null;
    private int mSelectedPosition = 0;

    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        init();
    }

    /**
     * Description:初始化
     */
    private void init() {
        initDatas();
        if (!mImageUrlList.isEmpty()) {
            initView();
        }
    }

    private void initDatas(){
        Intent intent = getIntent();
        mImageUrlList = intent.getStringArrayListExtra("key_good_image_url_list");
        if (mImageUrlList.isEmpty()) {
            finish();
        }else{
            String selectedImgUrl = intent.getStringExtra("key_good_image_selected");
            // indexOf returns the first position equal to the selected URL, or -1 when that URL is
            // not in the list.
            mSelectedPosition = mImageUrlList.indexOf(selectedImgUrl);
        }
    }

    private void initView() {
        // Set before setPages so every holder the creator builds reads true when it is configured;
        // nothing else in this class sets this flag.
        isHaveImgUrl = true;

        ConvenientBanner convenientBanner = (ConvenientBanner)findViewById(R.id.stone_detail_header_banner);
        convenientBanner.setPageIndicator(new int[]{R.drawable.page_indicator_unselect,R.drawable.page_indicator_selected});
        // The creator is called once per holder the banner needs, and each holder reports its taps
        // back to this activity.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkScaleImageHolderView>(){
            @Override
            public  NetworkScaleImageHolderView createHolder() {
                NetworkScaleImageHolderView networkScaleImageHolderView = new NetworkScaleImageHolderView();
                networkScaleImageHolderView.setOnScaleImageClickListener(ImageGalleryActivity.this);
                networkScaleImageHolderView.setIsHaveVideoIcon(isHaveImgUrl);
                return networkScaleImageHolderView;
            }
        }, mImageUrlList);

        // Called after setPages so the selected index refers to pages that already exist.
        convenientBanner.setCurrentItem(mSelectedPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.d("ImageGalleryActivity","onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {

    }

    @Override
    public void failure(VolleyError volleyError) {

    }

    /**
     * Both arguments are ignored, so a tap on any image ends the screen the same way.
     */
    @Override
    public void onScaleImageClick(boolean flg, String url) {
        ActivityTrans.finishActivityRightOut(this);
    }
}
