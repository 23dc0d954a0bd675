/*
 * Base screen holding optional toolbar views filled in by BaseActivity$$ViewInjector, with helpers
 * that style the toolbar and set the text and listeners of its labels. The activity is itself the
 * click listener it hands to the back label and right menu, but its onClick reacts only to the
 * back label, by finishing. finish is overridden to play a slide-out animation. A subclass must
 * inject views before calling initToolbar, because the background and inset helpers use mToolbar
 * without a null check.
 */
package com.snail.jadeite.view;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.snail.jadeite.R;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener{

    @InjectView(R.id.base_toolbar)
    @Optional
    Toolbar mToolbar;

    @InjectView(R.id.back_title)
    @Optional
    public TextView mBackView;

    @InjectView(R.id.right_menu)
    @Optional//不一定所有的都有
    public TextView mRightMenu;

    @InjectView(R.id.toolbar_title)
    @Optional
    public TextView mTitleView;

    @InjectView(R.id.right_menu_img)
    @Optional
    public ImageView mRightMenuImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 处理toolbar
     */
    protected void initToolbar() {
        setToolbarBackground();
        setToolbarContentInsetAbsolute();
        setToolbarBackListener();
    }

    /**
     * mToolbar is not null-checked here, so a layout without base_toolbar, or a call before
     * injection, throws NullPointerException.
     */
    protected void setToolbarBackground() {
        mToolbar.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
    }

    protected void setToolbarContentInsetAbsolute() {
        mToolbar.setContentInsetsAbsolute(0, 0);
    }

    /**
     * Registering this activity as the listener routes taps to onClick, which finishes because
     * this view's id is back_title.
     */
    protected void setToolbarBack(@StringRes int titleId) {
        if(mBackView!=null) {
            mBackView.setText(getString(titleId));
            mBackView.setOnClickListener(this);
            mBackView.getPaint().setFakeBoldText(true);
        }
    }

    protected void setToolbarBackListener(View.OnClickListener listener) {
        if(mBackView!=null) {
            mBackView.setOnClickListener(listener);
        }
    }

    /**
     * Default form: the activity's own onClick handles the back label.
     */
    protected void setToolbarBackListener() {
        setToolbarBackListener(this);
    }

    protected void setToolbarTitle(@StringRes int titleId) {
        if(mTitleView!=null) {
            mTitleView.setText(getString(titleId));
        }
    }
    protected void setToolbarTitle(@StringRes String title) {
        if(mTitleView!=null) {
            mTitleView.setText(title);
        }
    }

    /**
     * The click listener set here is this activity, whose onClick ignores right_menu, so a
     * subclass must override onClick or replace the listener for the tap to do anything.
     */
    protected void setToolRightMenu(@StringRes int titleId) {
        if(mRightMenu!=null) {
            mRightMenu.setText(getString(titleId));
            mRightMenu.setOnClickListener(this);
            mRightMenu.getPaint().setFakeBoldText(true);
            mRightMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow finish to apply to this exit; 0 gives the revealed
        // screen no enter animation.
        overridePendingTransition(0, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back_title) {
            finish();
        }
    }

}
