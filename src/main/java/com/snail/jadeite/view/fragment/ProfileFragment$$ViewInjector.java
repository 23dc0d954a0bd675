/*
 * Binds ProfileFragment's views for ButterKnife. inject runs the BaseFragment binding, then looks
 * up nine required views by id, casting the avatar to ImageView and the other eight to TextView,
 * and attaches a click listener to the logout view that calls target.logout(). findRequiredView
 * fails when an id is absent from the source, naming the field or method in its message. reset
 * undoes the base binding and nulls the nine fields; the logout view is held in no field, so its
 * listener stays on that view.
 */
package com.snail.jadeite.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class ProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.fragment.ProfileFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.profile_avatar, "field 'mAvatar'");
    target.mAvatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.profile_name, "field 'mUserNameView'");
    target.mUserNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.profile_level_name, "field 'mLevelNameView'");
    target.mLevelNameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.profile_level, "field 'mLevelView'");
    target.mLevelView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.profile_exp, "field 'mExpView'");
    target.mExpView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.profile_phone, "field 'mPhoneView'");
    target.mPhoneView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.delivery_address, "field 'mDeliveryAddressView'");
    target.mDeliveryAddressView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.problem_report, "field 'mReportProblemView'");
    target.mReportProblemView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.about_us, "field 'mAboutUsView'");
    target.mAboutUsView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Clicks are forwarded without the clicked view, since logout() takes no argument.
          target.logout();
        }
      });
  }

  public static void reset(com.snail.jadeite.view.fragment.ProfileFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    // Nulling the fields drops the fragment's references to the old layout's views; the next
    // inject assigns them again.
    target.mAvatar = null;
    target.mUserNameView = null;
    target.mLevelNameView = null;
    target.mLevelView = null;
    target.mExpView = null;
    target.mPhoneView = null;
    target.mDeliveryAddressView = null;
    target.mReportProblemView = null;
    target.mAboutUsView = null;
  }
}
