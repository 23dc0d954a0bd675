/*
 * Minimal host screen. After the toolbar is set up with a back icon and fixed title, a new
 * FeedbackFragment goes into the shared container. The activity reads no extras and keeps no
 * state.
 */
package com.snail.jadeite.view;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.view.fragment.FeedbackFragment;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

/**
 * Hosts FeedbackFragment, which closes this activity itself once the feedback is sent.
 */
public class FeedbackActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        initToolbar();
        setToolbarBack(R.string.just_show_back_pic);
        setToolbarTitle("意见反馈");
        // replace, not add, means a fragment restored on recreation is swapped for a fresh one
        // instead of being stacked under it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_fragment_container, new FeedbackFragment())
                .commitAllowingStateLoss();
    }
}
