/*
 * Binds the sort dialog's views from a layout source into the dialog's fields and attaches click
 * listeners that call its ordering and search methods. inject looks up each id with
 * finder.findRequiredView, casts the view to the field's type, and for ids tied to a method wraps
 * that method in an anonymous OnClickListener. The description string passed with each lookup
 * names the field and method in the error ButterKnife raises when an id is missing. reset clears
 * the fields again so the dialog stops holding the views.
 */
package com.snail.jadeite.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class SortDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SortDialog target, Object source) {
    View view;
    // This view is bound to a field and also forwards clicks to orderNew, so it needs both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.sort_new, "field 'mNewSortView' and method 'orderNew'");
    target.mNewSortView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.orderNew();
        }
      });
    // The price and progress labels get no listener; their clicks are taken by the wrapper views
    // bound further down.
    view = finder.findRequiredView(source, R.id.sort_price, "field 'mPriceSortView'");
    target.mPriceSortView = (TextView) view;
    view = finder.findRequiredView(source, R.id.sort_progress, "field 'mProgressSortView'");
    target.mProgressSortView = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sort_layout, "field 'mSortLayout'");
    target.mSortLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = (EditText) view;
    view = finder.findRequiredView(source, R.id.sort_stone_id, "field 'mSortStoneId' and method 'orderStoneId'");
    target.mSortStoneId = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.orderStoneId();
        }
      });
    // The wrapper, not the inner label, receives price taps, so the whole framed area responds.
    view = finder.findRequiredView(source, R.id.sort_price_wrapper, "field 'mPriceSortWrapperView' and method 'orderPrice'");
    target.mPriceSortWrapperView = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.orderPrice();
        }
      });
    view = finder.findRequiredView(source, R.id.sort_progress_wrapper, "field 'mProgressSortWrapperView' and method 'orderProgress'");
    target.mProgressSortWrapperView = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.orderProgress();
        }
      });
    // The search button is bound only to a method, so there is no field to set here or to clear in
    // reset.
    view = finder.findRequiredView(source, R.id.search, "method 'search'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.search();
        }
      });
  }

  /**
   * Clears the nine view fields; the listeners set in inject stay on the views themselves.
   */
  public static void reset(SortDialog target) {
    target.mNewSortView = null;
    target.mPriceSortView = null;
    target.mProgressSortView = null;
    target.mSearchLayout = null;
    target.mSortLayout = null;
    target.mSearchView = null;
    target.mSortStoneId = null;
    target.mPriceSortWrapperView = null;
    target.mProgressSortWrapperView = null;
  }
}
