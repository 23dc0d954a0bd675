/*
 * Binds MarketHolder's four view fields by id from source and clears them in reset; rootView stays
 * a plain View, while icon is cast to RippleImageView.
 */
package com.snail.jadeite.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.RippleImageView;

public class MarketHolder$$ViewInjector {
  /**
   * A missing id fails with an error that names the field, and a view of the wrong type fails at
   * its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.adapter.holder.MarketHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jadeite_root, "field 'rootView'");
    target.rootView = view;
    
    view = finder.findRequiredView(source, R.id.jadeite_image, "field 'icon'");
    target.icon = (RippleImageView) view;
    
    view = finder.findRequiredView(source, R.id.jadeite_name, "field 'name'");
    target.name = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.jadeite_source, "field 'source'");
    target.source = (TextView) view;
    
  }

  /**
   * Clears the same four fields that inject sets.
   */
  public static void reset(com.snail.jadeite.view.adapter.holder.MarketHolder target) {
    target.rootView = null;
    target.icon = null;
    target.name = null;
    target.source = null;
  }
}
