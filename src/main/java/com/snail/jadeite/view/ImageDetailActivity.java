/*
 * A full-screen image pager: it takes an array of picture URLs and a start position from the
 * launching Intent, fills a ViewPager through ImagePageAdapter and links a circle indicator to it.
 * Views are injected in onCreate before handleIntent uses them; if no URLs are supplied, the pager
 * is left empty.
 */
package com.snail.jadeite.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;
import com.snail.jadeite.view.adapter.ImagePageAdapter;

import me.relex.circleindicator.CircleIndicator;

/**
 * 商品图片详情
 */
public class ImageDetailActivity extends AppCompatActivity {
    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.circle_indicator)
    CircleIndicator circleIndicator;

    private String[] urls;

    private int selectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ButterKnife.inject(this);
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        urls = intent.getStringArrayExtra("key_pic_urls");
        // With a missing or empty URL array, the adapter and indicator are never set.
        if (urls != null && urls.length > 0){
            selectPosition = intent.getIntExtra("key_pager_position", 0);
            pager.setAdapter(new ImagePageAdapter(this,urls));
            // Position 0 is the pager's default, so it is set only for later pages; an
            // out-of-range value is left to ViewPager to handle.
            if (selectPosition > 0){
                pager.setCurrentItem(selectPosition);
            }
            // The indicator is attached after the adapter and position are set, so its dots match
            // the page count and the starting page.
            circleIndicator.setViewPager(pager);
        }
    }
}
