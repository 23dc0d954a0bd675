/*
 * Runs the BaseActivity injection first, then binds four required CommentActivity views and wires
 * two callbacks. Each edit of the comment field calls target.onTextChanged after the text changes,
 * and taps on right_menu call target.postComment. A missing required view makes findRequiredView
 * fail, using the quoted description to name the field or method. reset clears the base fields and
 * then the four own fields, but leaves the listeners attached.
 */
package com.snail.jadeite.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class CommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommentActivity target, Object source) {
    // Base injection comes first so toolbar fields such as mRightMenu are set before
    // CommentActivity uses them.
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.comment_rating_bar, "field 'mStarRatingBar'");
    target.mStarRatingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.comment_grade_text, "field 'mGradeText'");
    target.mGradeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_content_et, "field 'mCommentContentText' and method 'onTextChanged'");
    target.mCommentContentText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only the after-change callback forwards, which matches the AFTER_TEXT_CHANGED binding in
      // CommentActivity.
      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_num_text, "field 'mCommentNumText'");
    target.mCommentNumText = (TextView) view;
    // right_menu is optional for the base class but required here, so the comment layout must
    // contain it; only a click listener is attached and no field is set.
    view = finder.findRequiredView(source, R.id.right_menu, "method 'postComment'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.postComment();
      }
    });
  }

  public static void reset(CommentActivity target) {
    BaseActivity$$ViewInjector.reset(target);

    target.mStarRatingBar = null;
    target.mGradeText = null;
    target.mCommentContentText = null;
    target.mCommentNumText = null;
  }
}
