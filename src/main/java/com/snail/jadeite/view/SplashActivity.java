/*
 * Guide built in code. A ViewPager's adapter makes one TextView per entry of mPageTexts, a
 * CircleIndicator follows the pager, and a start button appears on the last page only. Both the
 * button and Back call goMain. goMain records that the guide was seen, opens MainActivity and
 * finishes, so the guide never stays in the back stack.
 */
package com.snail.jadeite.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.PreferenceUtil;

import me.relex.circleindicator.CircleIndicator;

/**
 * First-run guide. SplashFirstActivity opens it while PreferenceUtil says the user is new. Leaving
 * it, by the start button on the last page or by Back, clears that flag and opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Set in onCreate before the adapter is attached; its length decides the page count and which
     * page is the last.
     */
    private String[] mPageTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // getString needs the activity's resources, which are not available to field initializers,
        // so the array is filled here.
        mPageTexts = new String[]{getString(R.string.app_name), "扫一扫，查看商品详情", "下单、支付、查物流，一站完成"};
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        final Button startButton = (Button) findViewById(R.id.guide_start);
        pager.setAdapter(new GuidePagerAdapter());
        ((CircleIndicator) findViewById(R.id.guide_indicator)).setViewPager(pager);
        // The start button shows on the last page only.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This fires only when the page changes, so the button's first state comes from
                // the layout. With three texts, only position 2 shows the button.
                startButton.setVisibility(position == mPageTexts.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the guide: super is not called, so it ends the guide and
        // opens MainActivity just like the start button.
        goMain();
    }

    /**
     * 引导结束，进入首页
     */
    private void goMain() {
        // The flag is cleared first, so from here on the guide counts as seen whichever way the
        // screen is left.
        PreferenceUtil.getInstance().setIsFirstUser(false);
        ActivityTrans.startActivityRightIn(this, new Intent(this, MainActivity.class));
        // finish removes the guide, so Back in MainActivity does not return to it.
        finish();
    }

    /**
     * One centred caption per page.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPageTexts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built fresh each time and are not recycled; destroyItem only removes them
            // from the pager.
            TextView page = new TextView(SplashActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setTextColor(Color.WHITE);
            page.setTextSize(24);
            page.setText(mPageTexts[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
