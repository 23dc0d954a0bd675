/*
 * Binds SplashFirstActivity's root container: inject looks up the required content view and stores
 * it in mContentView, and reset clears that field again.
 */
package com.snail.jadeite.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class SplashFirstActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.SplashFirstActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mContentView = (RelativeLayout) view;
  }

  public static void reset(com.snail.jadeite.view.SplashFirstActivity target) {
    target.mContentView = null;
  }
}
