/*
 * Binds the order-detail fragment's view fields and click handlers to a view tree, and clears
 * those fields again. inject first runs the base fragment's binding, then looks up each view by id
 * and casts it into the matching public field on the target. The three click handlers forward taps
 * to target methods. reset runs the base reset and then nulls every field that inject assigned.
 */
package com.snail.jadeite.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class OrdersDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.fragment.OrdersDetailFragment target, Object source) {
    // The base fragment's views are bound before this class's own fields, so a failure there stops
    // binding before any field here is set.
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // Optional lookups leave the field null when the layout lacks the id. The unpaid and paid
    // layouts do not share these four views.
    view = finder.findOptionalView(source, R.id.tv_state);
    target.tv_state = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_total_b);
    target.tv_total_b = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_total);
    target.tv_total = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_total1);
    target.tv_total1 = (TextView) view;
    // Required lookups fail when the id is missing, and the text passed in names the field in the
    // error.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tv_place'");
    target.tv_place = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
    target.iv_goods = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
    target.tv_goods_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
    target.tv_goods_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_orders_num, "field 'tv_orders_num'");
    target.tv_orders_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'tv_goods_num'");
    target.tv_goods_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trade_num, "field 'tv_trade_num'");
    target.tv_trade_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sent_time, "field 'tv_sent_time'");
    target.tv_sent_time = (TextView) view;
    // The row is fetched only to attach a listener; no field keeps it, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_user, "method 'goExpress'");
    // The listener ignores the clicked view and always calls the same target method.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View p0) {
        target.goExpress();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check, "method 'onLeftBtn'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View p0) {
        target.onLeftBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_del, "method 'onRightBtn'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View p0) {
        target.onRightBtn();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(com.snail.jadeite.view.fragment.OrdersDetailFragment target) {
    BaseFragment$$ViewInjector.reset(target);

    target.tv_state = null;
    target.tv_total_b = null;
    target.tv_total = null;
    target.tv_total1 = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_place = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_orders_num = null;
    target.tv_goods_num = null;
    target.tv_trade_num = null;
    target.tv_pay_time = null;
    target.tv_sent_time = null;
  }
}
