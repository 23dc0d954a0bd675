/*
 * Binds ProductMarketFragment's views for ButterKnife: the BaseFragment binding runs first, then
 * the required tranding_marget_recyclerview view is cast into mRecyclerView; reset clears the base
 * binding and then nulls that field.
 */
package com.snail.jadeite.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class ProductMarketFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.fragment.ProductMarketFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tranding_marget_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (com.snail.jadeite.widget.LoadMoreRecyclerView) view;
  }

  public static void reset(com.snail.jadeite.view.fragment.ProductMarketFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mRecyclerView = null;
  }
}
