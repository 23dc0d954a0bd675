/*
 * Binds ExpressHolder's five view fields to the views found by id in source, and clears them again
 * in reset.
 */
package com.snail.jadeite.view.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class ExpressHolder$$ViewInjector {
  /**
   * findRequiredView throws if an id is missing from source, and the quoted field name goes into
   * that error; each found view is then cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.adapter.holder.ExpressHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = view;
    
    view = finder.findRequiredView(source, R.id.mid, "field 'mid'");
    target.mid = (ImageView) view;
    
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = view;
    
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    
  }

  /**
   * Nulls every field so the holder no longer references the row's views.
   */
  public static void reset(com.snail.jadeite.view.adapter.holder.ExpressHolder target) {
    target.top = null;
    target.mid = null;
    target.bottom = null;
    target.tv_title = null;
    target.tv_time = null;
  }
}
