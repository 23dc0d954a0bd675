/*
 * Binds and clears the two optional layouts of a BaseFragment. inject looks up the loading and
 * empty views in the source and stores them on the target, and reset sets both fields back to
 * null.
 */
package com.snail.jadeite.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class BaseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.fragment.BaseFragment target, Object source) {
    View view;
    // findOptionalView is used, so a layout without either id leaves that field null instead of
    // failing.
    view = finder.findOptionalView(source, R.id.loading_progress);
    target.mLoadingProgress = (LinearLayout) view;
    view = finder.findOptionalView(source, R.id.empty_layout);
    target.mEmptyLayout = (LinearLayout) view;
  }

  public static void reset(com.snail.jadeite.view.fragment.BaseFragment target) {
    target.mLoadingProgress = null;
    target.mEmptyLayout = null;
  }
}
