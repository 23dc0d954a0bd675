/*
 * Binds the detail screen's views and click actions onto a StoneDetailActivity. inject first runs
 * the base activity's binding, then looks up each required view in source by resource id, casts it
 * and stores it in the matching field, and sets click listeners that call the target's doBuy,
 * clickShowInfo, postComment and onRightMenuImgClick. The description string passed to
 * findRequiredView names the field or method, for the error raised when the view is absent. reset
 * clears the same fields after the base reset but leaves the click listeners on the views.
 */
package com.snail.jadeite.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.pullrefresh.PtrClassicFrameLayout;

public class StoneDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.StoneDetailActivity target, Object source) {
    // The base activity's fields are bound before this class's own views are looked up.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.detail_stone_list_view, "field 'mJadeiteDetailListView'");
    target.mJadeiteDetailListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
    target.mLoadingProgress = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.stone_detail_price_layout, "field 'mBottomPriceLayout'");
    // Kept as a plain View, so no cast is needed.
    target.mBottomPriceLayout = view;
    view = finder.findRequiredView(source, R.id.stone_detail_price, "field 'mPriceText'");
    target.mPriceText = (TextView) view;
    view = finder.findRequiredView(source, R.id.stone_detail_name, "field 'mGoodsNameText'");
    target.mGoodsNameText = (TextView) view;
    // One lookup serves both the field and the click method, so the listener goes on the same view
    // that is stored.
    view = finder.findRequiredView(source, R.id.stone_detail_buy, "field 'mLayout_Buy' and method 'doBuy'");
    target.mLayout_Buy = (ViewGroup) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.doBuy();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_show_info, "field 'mImageView_OthersBuy' and method 'clickShowInfo'");
    target.mImageView_OthersBuy = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.clickShowInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_detail_buy, "field 'mTextView_Buy'");
    target.mTextView_Buy = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_stone_bottom, "field 'mLinearLayout_BottomBuy'");
    target.mLinearLayout_BottomBuy = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    // Only a click method is bound here, so reset has no field to clear for this view or the share
    // menu image.
    view = finder.findRequiredView(source, R.id.stone_detail_comment, "method 'postComment'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.postComment();
        }
      });
    view = finder.findRequiredView(source, R.id.right_menu_img, "method 'onRightMenuImgClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onRightMenuImgClick();
        }
      });
  }

  /**
   * Nulls every field that inject assigned; the listeners stay attached to their views.
   */
  public static void reset(com.snail.jadeite.view.StoneDetailActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mJadeiteDetailListView = null;
    target.mLoadingProgress = null;
    target.mBottomPriceLayout = null;
    target.mPriceText = null;
    target.mGoodsNameText = null;
    target.mLayout_Buy = null;
    target.mImageView_OthersBuy = null;
    target.mTextView_Buy = null;
    target.mLinearLayout_BottomBuy = null;
    target.mPtrFrameLayout = null;
  }
}
