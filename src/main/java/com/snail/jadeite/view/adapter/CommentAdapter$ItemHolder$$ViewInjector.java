/*
 * Connects each view field of a CommentAdapter.ItemHolder to the child view in source with the
 * matching id, using the ButterKnife finder. reset sets all five fields back to null. inject must
 * run before the holder touches its fields. findRequiredView fails when an id is missing, and the
 * quoted field name is what that failure reports.
 */
package com.snail.jadeite.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.CircularImageView;
import com.snail.jadeite.widget.StarView;
import com.snail.jadeite.widget.collapseview.CollapseView;

public class CommentAdapter$ItemHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommentAdapter.ItemHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_item_icon_img, "field 'userIcon'");
    target.userIcon = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.comment_item_username, "field 'username'");
    target.username = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_item_comment, "field 'comment_text'");
    target.comment_text = (CollapseView) view;
    view = finder.findRequiredView(source, R.id.comment_item_time, "field 'comment_time'");
    target.comment_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_item_rate, "field 'comment_rate'");
    target.comment_rate = (StarView) view;
  }

  public static void reset(CommentAdapter.ItemHolder target) {
    target.userIcon = null;
    target.username = null;
    target.comment_text = null;
    target.comment_time = null;
    target.comment_rate = null;
  }
}
