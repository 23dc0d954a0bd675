/*
 * Hosts the profile screen and its alter-password view inside one fragment container. The profile
 * fragment is placed first and is not added to the back stack. The alter-password view goes on top
 * through the back stack. The right-hand menu and the left title are switched together, so that
 * which view is showing can be read from the back-stack count. Pressing back undoes this switch
 * before the activity itself is closed.
 */
package com.snail.jadeite.view;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.view.fragment.ProfileFragment;
import com.snail.jadeite.view.fragment.RegisterFragment;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

public class ProfileActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // ButterKnife binds the views before setToolbarBack and the menu setup run.
        ButterKnife.inject(this);
        setToolbarBack(R.string.profile);
        showAlterPasswordMenu();
        // The base fragment is left off the back stack, so a back-stack count of zero means the
        // profile is showing. Committing while allowing state loss avoids the exception a commit
        // throws after the state has been saved, but the change may then be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.profile_fragment_container, new ProfileFragment()).commitAllowingStateLoss();
    }

    private void showAlterPasswordMenu() {
        mRightMenu.setVisibility(View.VISIBLE);
        mRightMenu.setTextColor(getResources().getColor(R.color.green_normal));
        mRightMenu.setOnClickListener(this);
        mRightMenu.setText(getString(R.string.action_alter_password));
    }

    @Override
    public void onClick(View v) {
        // The right menu is routed here by showAlterPasswordMenu. The back title is handled here
        // too.
        switch (v.getId()) {
            case R.id.back_title://返回
                onBackPressed();
                break;
            case R.id.right_menu://修改密码
                showAlterPasswordFragment();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A count above zero means the alter-password fragment is on top. Popping it must also
        // restore the menu and title that showAlterPasswordFragment changed.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            mRightMenu.setVisibility(View.VISIBLE);
            setLeftTitle(R.string.profile);
        } else {
            super.onBackPressed();
        }
    }

    private void showAlterPasswordFragment() {
        // Hiding the menu keeps a second alter-password fragment from being stacked while one is
        // showing.
        mRightMenu.setVisibility(View.GONE);
        setLeftTitle(R.string.action_alter_password);
        RegisterFragment alterPasswordFragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt("key_pwd_kind", 2);
        alterPasswordFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.profile_fragment_container, alterPasswordFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    private void setLeftTitle(@StringRes int stringRes) {
        // mBackView is checked for null because it may not have been bound.
        if (mBackView != null) {
            mBackView.setText(getString(stringRes));
        }
    }
}
