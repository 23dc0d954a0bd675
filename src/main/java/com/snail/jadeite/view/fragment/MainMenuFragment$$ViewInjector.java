/*
 * Binds the menu fragment's view fields and click handlers to an inflated layout, and clears the
 * fields again. `inject` first runs the `BaseFragment` injector so the superclass bindings exist.
 * It then looks up each id with `findRequiredView`, casts the view to the field's type, and for
 * ids tied to a method attaches a listener that forwards the tap to the fragment. `reset` mirrors
 * this: superclass reset first, then every field set here is nulled. The fragment calls
 * `ButterKnife.inject` in `onCreateView` and `ButterKnife.reset` in `onDestroyView`, so its fields
 * are usable only between those two calls.
 */
package com.snail.jadeite.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class MainMenuFragment$$ViewInjector {
  /**
   * `target` is final because each anonymous listener below captures it. The quoted text given to
   * each `findRequiredView` call names the field or method being bound, so a missing id can be
   * reported against that binding instead of yielding a null view.
   */
  public static void inject(ButterKnife.Finder finder, final MainMenuFragment target, Object source) {
    // Superclass bindings run before this class's own, matching the order `reset` undoes them in.
    BaseFragment$$ViewInjector.inject(finder, target, source);
    // A single local is reused for every lookup; each block overwrites it before use.
    View view;
    view = finder.findRequiredView(source, R.id.main_menu_header, "field 'mImage_header'");
    // The cast throws `ClassCastException` if the layout declares a different widget type under
    // this id.
    target.mImage_header = (com.snail.jadeite.widget.CircularImageView) view;
    view = finder.findRequiredView(source, R.id.main_menu_name, "field 'mTextView_name'");
    target.mTextView_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.main_menu_phone, "field 'mTextView_phone'");
    target.mTextView_phone = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.main_menu_logined_layout, "field 'mLayout_logined'");
    target.mLayout_logined = (android.widget.LinearLayout) view;
    // This id is both stored in a field and wired to a click method, so it gets an assignment and
    // a listener.
    view = finder.findRequiredView(source, R.id.ll_manage_address, "field 'mLayout_manage_address' and method 'manageAddress'");
    target.mLayout_manage_address = (android.widget.LinearLayout) view;
    // Every listener ignores the clicked view `p0` and calls a no-argument method on the fragment.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.manageAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.main_menu_unlogin_layout, "field 'mLayout_unlogin'");
    target.mLayout_unlogin = (android.widget.LinearLayout) view;
    // Like the address row, the password row is kept as a field because `loadParams` toggles its
    // visibility, and it is also clickable.
    view = finder.findRequiredView(source, R.id.ll_alert_pw, "field 'mLayout_alter' and method 'alertPw'");
    target.mLayout_alter = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.alertPw();
        }
      });
    view = finder.findRequiredView(source, R.id.main_menu_wait_pay_account, "field 'mainMenuWaitPayAccount'");
    target.mainMenuWaitPayAccount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.main_menu_wait_pay_point, "field 'mainMenuWaitPayPoint'");
    target.mainMenuWaitPayPoint = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.main_menu_ws_account, "field 'mainMenuWsAccount'");
    target.mainMenuWsAccount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.main_menu_wr_account, "field 'mainMenuWrAccount'");
    target.mainMenuWrAccount = (android.widget.TextView) view;
    // From here on, ids are bound only to methods: no field keeps the view, so `reset` has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.main_menu_about, "method 'about'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.about();
        }
      });
    view = finder.findRequiredView(source, R.id.main_menu_layout, "method 'clickMenu'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.clickMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.main_menu_login, "method 'login'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.main_menu_register, "method 'register'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.feedback, "method 'feedback'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.feedback();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_user_info, "method 'userInfo'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.userInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay_ing, "method 'payIng'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.payIng();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay_ed, "method 'payEd'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.payEd();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay_sh, "method 'paySh'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.paySh();
        }
      });
  }

  /**
   * Nulls exactly the eleven fields assigned in `inject`. The click listeners stay attached to the
   * views; they just stop being reachable from the fragment's fields.
   */
  public static void reset(MainMenuFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mImage_header = null;
    target.mTextView_name = null;
    target.mTextView_phone = null;
    target.mLayout_logined = null;
    target.mLayout_manage_address = null;
    target.mLayout_unlogin = null;
    target.mLayout_alter = null;
    target.mainMenuWaitPayAccount = null;
    target.mainMenuWaitPayPoint = null;
    target.mainMenuWsAccount = null;
    target.mainMenuWrAccount = null;
  }
}
