/*
 * Binds OrdersListActivity's views after the base activity's bindings: the send tip, the category
 * container and the category layout. The send tip is also wired to call onTipClick. reset clears
 * the base bindings and the three fields.
 */
package com.snail.jadeite.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class OrdersListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrdersListActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // This one view serves as both a field and a click target.
    view = finder.findRequiredView(source, R.id.product_send_tip, "field 'productSendTip' and method 'onTipClick'");
    target.productSendTip = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTipClick();
        }
      });
    view = finder.findRequiredView(source, R.id.product_category_container, "field 'productCategoryContainer'");
    target.productCategoryContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.product_category_layout, "field 'productCategoryLayout'");
    target.productCategoryLayout = (LinearLayout) view;
  }

  public static void reset(OrdersListActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.productSendTip = null;
    target.productCategoryContainer = null;
    target.productCategoryLayout = null;
  }
}
