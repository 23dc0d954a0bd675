/*
 * Shows either a login form or a register/password form in one fragment container, chosen by the
 * integer extra "key_alert_password". Kinds 1, 2 and 3 get a RegisterFragment that receives the
 * kind under "key_pwd_kind" and a matching toolbar title. Any other kind gets a LoginFragment.
 * From the login form, showRegisterFragment pushes a RegisterFragment onto the back stack, and
 * onBackPressed pops it before it leaves the activity. The "key_login_account" extra is kept so
 * fragments can read it through getAccount.
 */
package com.snail.jadeite.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.InputMethodUtils;
import com.snail.jadeite.view.fragment.LoginFragment;
import com.snail.jadeite.view.fragment.RegisterFragment;
import com.snail.jadeite.widget.swipback.app.SwipeBackActivity;

public class LoginActivity extends SwipeBackActivity {

	/**
	 * Read once in onCreate from "key_login_account". It is null when the extra is absent.
	 */
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		initToolbar();
		// A missing extra yields 0, which falls to the default branch and shows the login form.
		// For example, extra 2 builds a RegisterFragment with key_pwd_kind 2 under the
		// alter-password title.
		int pwKind = getIntent().getIntExtra("key_alert_password", 0);
		account = getIntent().getStringExtra("key_login_account");
		// The RegisterFragment and its arguments are built before the switch. The default branch
		// discards them for a LoginFragment that gets no arguments.
		Fragment fragment = new RegisterFragment();
		Bundle args = new Bundle();
		args.putInt("key_pwd_kind", pwKind);
		fragment.setArguments(args);
		switch (pwKind) {
			case 1:
				setToolbarTitle(R.string.action_register);
				break;
			case 2:
				setToolbarTitle(R.string.action_alter_password);
				break;
			case 3:
				setToolbarTitle(R.string.forget_password);
				break;
			default:
				setToolbarTitle(R.string.title_activity_login);
				fragment = new LoginFragment();
				break;
		}
		// This first fragment is not added to the back stack, so pressing back from it leaves the
		// activity. A recreated activity keeps the fragments and back stack it restored.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.login_fragment_container, fragment)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * Returns the account read in onCreate, which may be null.
	 */
	public String getAccount() {
		return account;
	}

	@Override
	public void onClick(View v) {
		// Only back_title is handled, and it goes through onBackPressed so a pushed form is popped
		// rather than the activity closed.
		switch (v.getId()) {
			case R.id.back_title:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// A pushed form is popped and the title reset to the login title whatever lies beneath.
		// The soft keyboard is hidden using the container view's window.
		if(getSupportFragmentManager().getBackStackEntryCount() > 0){
			getSupportFragmentManager().popBackStack();
			setToolbarTitle(R.string.title_activity_login);
			InputMethodUtils.hide(findViewById(R.id.login_fragment_container));
		}else {
			// With nothing pushed, the default back handling runs.
			super.onBackPressed();
		}
	}

	/**
	 * 跳往注册界面
	 */
	public void showRegisterFragment(int pwKind) {
		// Unlike the form shown in onCreate, this one is added to the back stack, so back returns
		// to the previous fragment.
		RegisterFragment registerFragment = new RegisterFragment();
		Bundle args = new Bundle();
		args.putInt("key_pwd_kind", pwKind);
		registerFragment.setArguments(args);
		FragmentTransaction action = getSupportFragmentManager().beginTransaction();
		// The first pair animates the push, and the second pair animates the pop when back is
		// pressed.
		action.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
				R.anim.slide_left_in, R.anim.slide_right_out);
		action.replace(R.id.login_fragment_container, registerFragment)
				.addToBackStack(null)
				.commitAllowingStateLoss();
		// Kinds other than 1–3 leave the current toolbar title unchanged.
		switch (pwKind) {
			case 1:
				setToolbarTitle(R.string.action_register);
				break;
			case 2:
				setToolbarTitle(R.string.action_alter_password);
				break;
			case 3:
				setToolbarTitle(R.string.forget_password);
				break;
		}
	}
}
