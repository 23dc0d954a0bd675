/*
 * Binds a CommentDialog to its layout. inject looks up three views by id, stores them in the
 * dialog's fields, and wires the cancel and done buttons to cancle and postComment. reset nulls
 * those three fields and leaves the buttons' click listeners in place.
 */
package com.snail.jadeite.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

/**
 * Code should be injected by {@link butterknife.ButterKnife}.
 */
public class CommentDialog$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.snail.jadeite.widget.CommentDialog target, Object source) {
    View view;
    // findRequiredView uses the description string to name the field or method in its error when
    // the id is not found in source.
    view = finder.findRequiredView(source, R.id.comment_edit_text, "field 'mContentEditView'");
    target.mContentEditView = (EditText) view;
    view = finder.findRequiredView(source, R.id.rb_comment, "field 'mRatebarView'");
    target.mRatebarView = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.comment_level, "field 'mCommentLevelView'");
    target.mCommentLevelView = (TextView) view;
    // The button views are not kept in fields; only their click listeners hold a reference to the
    // dialog.
    view = finder.findRequiredView(source, R.id.comment_cancle, "method 'cancle'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.cancle();
        }
      });
    view = finder.findRequiredView(source, R.id.comment_done, "method 'postComment'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.postComment();
        }
      });
  }

  public static void reset(com.snail.jadeite.widget.CommentDialog target) {
    target.mContentEditView = null;
    target.mRatebarView = null;
    target.mCommentLevelView = null;
  }
}
