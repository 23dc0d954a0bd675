/*
 * Binds BaseMarketFragment's views. inject first binds the inherited BaseFragment fields and then
 * the required recycler view, and reset clears them in the same order.
 */
package com.snail.jadeite.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.LoadMoreRecyclerView;

public class BaseMarketFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.fragment.BaseMarketFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks this id, unlike the
    // optional base fields.
    view = finder.findRequiredView(source, R.id.tranding_marget_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (LoadMoreRecyclerView) view;
  }

  public static void reset(com.snail.jadeite.view.fragment.BaseMarketFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mRecyclerView = null;
  }
}
