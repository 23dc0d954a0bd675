/*
 * Binds the login screen's views to a LoginFragment after the base bindings. It stores the phone
 * box, password box, login button, body layout, description view, clear icon and
 * password-visibility icon in the target's fields and routes their events to the fragment. Focus
 * changes on the two boxes pass only the gained-or-lost flag, and clicks on login, clear, eye,
 * forgot-password and register call methods without arguments. reset nulls the seven stored
 * fields; the forgot-password and register views are never stored, so they need no reset.
 */
package com.snail.jadeite.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.FormatInputText;

public class LoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneView' and method 'phoneOnFocusChange'");
    // The cast means the layout must use FormatInputText for this id.
    target.mPhoneView = (FormatInputText) view;
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(
          View p0,
          boolean p1) {
          // Only the focus flag is passed on; the view argument is dropped because each listener
          // serves one box.
          target.phoneOnFocusChange(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordView' and method 'passwordOnFocusChange'");
    target.mPasswordView = (EditText) view;
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(
          View p0,
          boolean p1) {
          target.passwordOnFocusChange(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.login, "field 'mTvLogin' and method 'login'");
    target.mTvLogin = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.login();
        }
      });
    // The body and description views are kept as plain View, since the fragment only reads their
    // sizes and sets their visibility.
    view = finder.findRequiredView(source, R.id.rl_body, "field 'mRlBodyView'");
    target.mRlBodyView = view;
    view = finder.findRequiredView(source, R.id.login_des, "field 'mLogin_des'");
    target.mLogin_des = view;
    view = finder.findRequiredView(source, R.id.login_account_del, "field 'mLogin_user_del' and method 'delusername'");
    target.mLogin_user_del = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.delusername();
        }
      });
    view = finder.findRequiredView(source, R.id.login_pass_eye, "field 'mlogin_pass_eye' and method 'passEyeShow'");
    target.mlogin_pass_eye = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.passEyeShow();
        }
      });
    // Forgot-password and register are bound for clicks only, with no field stored.
    view = finder.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.forgetPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'toRegister'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0) {
          target.toRegister();
        }
      });
  }

  public static void reset(LoginFragment target) {
    BaseFragment$$ViewInjector.reset(target);

    target.mPhoneView = null;
    target.mPasswordView = null;
    target.mTvLogin = null;
    target.mRlBodyView = null;
    target.mLogin_des = null;
    target.mLogin_user_del = null;
    target.mlogin_pass_eye = null;

  }
}
