/*
 * Binds OrdersIngHolder's fifteen view fields by id from source and sets the same fifteen back to
 * null in reset, so a field added to one method must be added to the other.
 */
package com.snail.jadeite.view.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.StarView;

public class OrdersIngHolder$$ViewInjector {
  /**
   * Lookups run in field order; the first missing id throws an error naming that field, and the
   * fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.adapter.holder.OrdersIngHolder target, Object source) {
    View view;
    // rootView comes from R.id.rl_pay and stays a plain View with no cast.
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rootView'");
    target.rootView = view;
    
    view = finder.findRequiredView(source, R.id.jadeite_image, "field 'icon'");
    target.icon = (ImageView) view;
    
    view = finder.findRequiredView(source, R.id.jadeite_name, "field 'name'");
    target.name = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.jadeite_star, "field 'star'");
    // star is cast to the app's StarView, so the layout must use that class for this id.
    target.star = (StarView) view;
    
    view = finder.findRequiredView(source, R.id.jadeite_price_sta, "field 'price_sta'");
    target.price_sta = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.jadeite_price_end, "field 'price_end'");
    target.price_end = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.jadeite_buy, "field 'buy'");
    target.buy = (Button) view;
    
    view = finder.findRequiredView(source, R.id.jadeite_time, "field 'time'");
    target.time = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.jadeite_search, "field 'search'");
    target.search = (Button) view;
    
    // The field is named receive but bound to R.id.jadeite_receiver, so a rename on either side
    // must update both this lookup and the annotation.
    view = finder.findRequiredView(source, R.id.jadeite_receiver, "field 'receive'");
    target.receive = (Button) view;
    
    view = finder.findRequiredView(source, R.id.jadeite_search_ok, "field 'search_ok'");
    target.search_ok = (Button) view;
    
    // The four LinearLayout groups are bound last, each from the list_item_all id whose suffix
    // matches the field's prefix.
    view = finder.findRequiredView(source, R.id.list_item_all_ok, "field 'ok_layout'");
    target.ok_layout = (LinearLayout) view;
    
    view = finder.findRequiredView(source, R.id.list_item_all_wp, "field 'wp_layout'");
    target.wp_layout = (LinearLayout) view;
    
    view = finder.findRequiredView(source, R.id.list_item_all_ws, "field 'ws_layout'");
    target.ws_layout = (LinearLayout) view;
    
    view = finder.findRequiredView(source, R.id.list_item_all_wr, "field 'wr_layout'");
    target.wr_layout = (LinearLayout) view;
    
  }

  /**
   * Clears every field, including the four groups, so the holder keeps no reference to the row's
   * views after reset.
   */
  public static void reset(com.snail.jadeite.view.adapter.holder.OrdersIngHolder target) {
    target.rootView = null;
    target.icon = null;
    target.name = null;
    target.star = null;
    target.price_sta = null;
    target.price_end = null;
    target.buy = null;
    target.time = null;
    target.search = null;
    target.receive = null;
    target.search_ok = null;
    target.ok_layout = null;
    target.wp_layout = null;
    target.ws_layout = null;
    target.wr_layout = null;
  }
}
