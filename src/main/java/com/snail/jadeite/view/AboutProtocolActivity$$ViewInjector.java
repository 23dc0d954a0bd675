/*
 * Binds AboutProtocolActivity's views and click handlers to its layout through Butter Knife's
 * Finder, and clears those fields again in reset. inject runs the BaseActivity binder first, then
 * looks up each required view, assigns the WebView and the update panel, and routes the cancel and
 * confirm button clicks to the activity's methods.
 */
package com.snail.jadeite.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class AboutProtocolActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.AboutProtocolActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.about_protocol_content, "field 'aboutProtocolContent'");
    target.aboutProtocolContent = (WebView) view;
    view = finder.findRequiredView(source, R.id.about_protocol_update, "field 'aboutProtocolUpdate'");
    target.aboutProtocolUpdate = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.about_protocol_btn_cancel, "method 'onProtocol_btn_cancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onProtocol_btn_cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.about_protocol_btn_set, "method 'onProtocol_btn_ensure'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onProtocol_btn_ensure();
        }
      });
  }

  /**
   * Only the two fields are nulled here; the click listeners set in inject stay attached to their
   * buttons.
   */
  public static void reset(com.snail.jadeite.view.AboutProtocolActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.aboutProtocolContent = null;
    target.aboutProtocolUpdate = null;
  }
}
