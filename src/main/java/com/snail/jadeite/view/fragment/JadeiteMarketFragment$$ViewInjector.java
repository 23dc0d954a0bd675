/*
 * Binds the market grid's recycler view to JadeiteMarketFragment after the base fragment's
 * bindings, and reset clears that field again so the fragment keeps no view from a destroyed
 * layout.
 */
package com.snail.jadeite.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.LoadMoreRecyclerView;

public class JadeiteMarketFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final JadeiteMarketFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tranding_marget_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (LoadMoreRecyclerView) view;
  }

  public static void reset(JadeiteMarketFragment target) {
    BaseFragment$$ViewInjector.reset(target);

    target.mRecyclerView = null;

  }
}
