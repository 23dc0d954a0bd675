/*
 * Binds ExpressFragment's views. inject first runs the BaseFragment binder for the optional
 * loading and empty layouts. It then looks up twelve required views by id and casts each one to
 * its field's type. reset clears the base fields and then all twelve fields, so the fragment holds
 * no view references after its view is destroyed.
 */
package com.snail.jadeite.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.LoadMoreRecyclerView;

public class ExpressFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.fragment.ExpressFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Each findRequiredView fails with the quoted field name if the id is missing from the layout.
    // The cast that follows fails if the found view has a different type.
    view = finder.findRequiredView(source, R.id.tv_no_express_part, "field 'tvNoExpressPart'");
    target.tvNoExpressPart = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_express_part, "field 'tvExpressPart'");
    target.tvExpressPart = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_express_detail, "field 'tvExpressDetail'");
    target.tvExpressDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'iv_msg'");
    target.iv_msg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_come, "field 'tv_come'");
    target.tv_come = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
    target.iv_goods = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
    target.tv_goods_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_start_price, "field 'tv_start_price'");
    target.tv_start_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_end_price, "field 'tv_end_price'");
    target.tv_end_price = (TextView) view;
    // The recycler view is bound last, into ExpressFragment's own mRecyclerView field.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (LoadMoreRecyclerView) view;
  }

  /**
   * Reached through ButterKnife.reset in ExpressFragment.onDestroyView; the fields must not be
   * used after it runs.
   */
  public static void reset(com.snail.jadeite.view.fragment.ExpressFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.tvNoExpressPart = null;
    target.tvExpressPart = null;
    target.tvExpressDetail = null;
    target.iv_msg = null;
    target.tv_state = null;
    target.tv_come = null;
    target.tv_num = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_start_price = null;
    target.tv_end_price = null;
    target.mRecyclerView = null;
  }
}
