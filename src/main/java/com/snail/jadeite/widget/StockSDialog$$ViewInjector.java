/*
 * Binds the stock dialog's views from a layout source into the dialog's fields and hooks click
 * listeners onto its buttons. inject finds each id with finder.findRequiredView, casts it to the
 * field type and, for ids tied to a method, adds an anonymous listener that calls that method on
 * the dialog. reset nulls the stored views afterwards.
 */
package com.snail.jadeite.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class StockSDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StockSDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total_stock, "field 'mTotalStockView'");
    target.mTotalStockView = (TextView) view;
    view = finder.findRequiredView(source, R.id.per_stock_price, "field 'mPerStockPriceView'");
    target.mPerStockPriceView = (TextView) view;
    // The minus and plus images are both fields and click targets, forwarding to reduce and
    // increase.
    view = finder.findRequiredView(source, R.id.stock_reduce, "field 'mReduceStock' and method 'reduce'");
    target.mReduceStock = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.reduce();
        }
      });
    view = finder.findRequiredView(source, R.id.stock_increase, "field 'mIncreaseStock' and method 'increase'");
    target.mIncreaseStock = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.increase();
        }
      });
    view = finder.findRequiredView(source, R.id.my_stock, "field 'mMyStock'");
    target.mMyStock = (TextView) view;
    // The cancel and done buttons are bound only to methods, so they have no fields and reset
    // skips them.
    view = finder.findRequiredView(source, R.id.stock_cancle, "method 'cancle'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.cancle();
        }
      });
    view = finder.findRequiredView(source, R.id.stock_done, "method 'postComment'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.postComment();
        }
      });
  }

  /**
   * Clears the five view fields; listeners stay attached to the views.
   */
  public static void reset(StockSDialog target) {
    target.mTotalStockView = null;
    target.mPerStockPriceView = null;
    target.mReduceStock = null;
    target.mIncreaseStock = null;
    target.mMyStock = null;
  }
}
