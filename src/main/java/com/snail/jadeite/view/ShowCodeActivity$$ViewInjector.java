/*
 * Binds ShowCodeActivity's views: inject first runs BaseActivity's binding, then looks up the
 * required show_code_txt view and stores it in showCodeTxt, and reset clears the base bindings
 * before nulling that field.
 */
package com.snail.jadeite.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class ShowCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.ShowCodeActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.show_code_txt, "field 'showCodeTxt'");
    target.showCodeTxt = (TextView) view;
  }

  public static void reset(com.snail.jadeite.view.ShowCodeActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.showCodeTxt = null;
  }
}
