/*
 * Binds the views of MainActivity's layout to its package-visible fields. inject looks up each id
 * through the ButterKnife Finder on the given source and casts the result to the field's type, and
 * reset sets the same seven fields back to null. inject must run after the layout exists, because
 * findRequiredView fails when an id is missing; the string argument names the field for that
 * failure message.
 */
package com.snail.jadeite.view;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.CategorySortView;
import com.snail.jadeite.widget.CircularImageView;
import com.snail.jadeite.widget.pullrefresh.PtrClassicFrameLayout;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = ((DrawerLayout)view);
    view = finder.findRequiredView(source, R.id.main_header, "field 'mHeaderLayout'");
    target.mHeaderLayout = view;
    view = finder.findRequiredView(source, R.id.main_header_bg, "field 'mHeaderBgView'");
    target.mHeaderBgView = view;
    // This is the same lookup as the others, but the cast is done inline instead of going through
    // the shared view variable.
    target.mIconImg = ((CircularImageView)finder.findRequiredView(source, R.id.main_header_left_img, "field 'mIconImg'"));
    view = finder.findRequiredView(source, R.id.main_category_sort_view, "field 'mCategorySortView'");
    target.mCategorySortView = ((CategorySortView)view);
    view = finder.findRequiredView(source, R.id.main_ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = ((PtrClassicFrameLayout)view);
    view = finder.findRequiredView(source, R.id.main_content_list_view, "field 'mContentListView'");
    target.mContentListView = ((ListView)view);
  }

  /**
   * Clears exactly the fields that inject sets, so no view references stay on the activity
   * afterwards.
   */
  public static void reset(MainActivity target)
  {
    target.mDrawerLayout = null;
    target.mHeaderLayout = null;
    target.mHeaderBgView = null;
    target.mIconImg = null;
    target.mCategorySortView = null;
    target.mPtrFrameLayout = null;
    target.mContentListView = null;
  }
}
