/*
 * Binds the fragment's views for ButterKnife: inject first runs the BaseFragment binding, then
 * finds the required recyclerview id in the source and casts it into mRecyclerView; reset undoes
 * both, base first, then nulls the field.
 */
package com.snail.jadeite.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class OrdersListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.fragment.OrdersListFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (com.snail.jadeite.widget.LoadMoreRecyclerView) view;
  }

  public static void reset(com.snail.jadeite.view.fragment.OrdersListFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mRecyclerView = null;
  }
}
