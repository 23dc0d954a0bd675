/*
 * Binds MarketActivity's views after the base activity's bindings: the view pager, the tab radio
 * group, and a click on market_sort that calls sort(). findRequiredView fails when a view id is
 * absent. reset clears the base bindings and both fields.
 */
package com.snail.jadeite.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class MarketActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MarketActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tranding_marget_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.market_tab, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;
    // The sort view is not kept in a field. Only its click is wired.
    view = finder.findRequiredView(source, R.id.market_sort, "method 'sort'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sort();
        }
      });
  }

  public static void reset(MarketActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mViewPager = null;
    target.radioGroup = null;
  }
}
