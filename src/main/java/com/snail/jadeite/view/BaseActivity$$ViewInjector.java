/*
 * Looks up the five toolbar views by resource id in the given source and casts each into the
 * matching BaseActivity field, and reset sets those same five fields back to null. Each lookup is
 * optional, so a layout without one of these views leaves that field null instead of failing,
 * which is why several BaseActivity setters check for null first.
 */
package com.snail.jadeite.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class BaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseActivity target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.base_toolbar);
    target.mToolbar = (Toolbar) view;
    view = finder.findOptionalView(source, R.id.back_title);
    target.mBackView = (TextView) view;
    view = finder.findOptionalView(source, R.id.right_menu);
    target.mRightMenu = (TextView) view;
    view = finder.findOptionalView(source, R.id.toolbar_title);
    target.mTitleView = (TextView) view;
    view = finder.findOptionalView(source, R.id.right_menu_img);
    target.mRightMenuImg = (ImageView) view;
  }

  public static void reset(BaseActivity target) {
    target.mToolbar = null;
    target.mBackView = null;
    target.mRightMenu = null;
    target.mTitleView = null;
    target.mRightMenuImg = null;
  }
}
