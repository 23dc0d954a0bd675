/*
 * Splash screen that waits three seconds and then routes the user onward. A delayed task posted on
 * the root view checks the first-use preference and opens either SplashActivity or MainActivity
 * with a right-in transition, then finishes this screen. The task is kept in a field so onDestroy
 * can cancel it.
 */
package com.snail.jadeite.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.PreferenceUtil;

public class SplashFirstActivity extends AppCompatActivity{

    @InjectView(R.id.content)
    RelativeLayout mContentView;

    /**
     * Holds the exact Runnable that was posted, because removeCallbacks only removes that same
     * instance.
     */
    private Runnable mRoute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashfirst);
        ButterKnife.inject(this);
        mContentView.postDelayed(mRoute = new Runnable() {
            @Override
            public void run() {
                boolean isFirstUser = PreferenceUtil.getInstance().isFirstUser();
                Intent intent;
                if (isFirstUser) {
                    intent = new Intent(SplashFirstActivity.this, SplashActivity.class);
                    ActivityTrans.startActivityRightIn(SplashFirstActivity.this, intent);
                } else {
                    intent = new Intent(SplashFirstActivity.this, MainActivity.class);
                    ActivityTrans.startActivityRightIn(SplashFirstActivity.this, intent);
                }
                // Finishing drops the splash from the back stack, so Back on the next screen does
                // not return here.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Back or any other destroy before the delay ends drops the routing.
        mContentView.removeCallbacks(mRoute);
        super.onDestroy();
    }
}
