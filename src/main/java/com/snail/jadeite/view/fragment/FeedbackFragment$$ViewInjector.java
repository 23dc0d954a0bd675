/*
 * Binds the feedback screen's views to a FeedbackFragment. It runs the base fragment's bindings
 * first, then stores the counter label and content box in the target's fields. It forwards text
 * edits and send clicks to the fragment, and reset clears the stored fields so the fragment drops
 * its view references.
 */
package com.snail.jadeite.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class FeedbackFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedbackFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // The quoted text only describes this binding in the lookup's error message.
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEditContent' and method 'onContentChanged'");
    target.mEditContent = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the after-change callback is forwarded, so the fragment sees the whole text once
        // per edit.
        target.onContentChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'onSend'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v) {
          target.onSend();
        }
      });
  }

  public static void reset(FeedbackFragment target) {
    BaseFragment$$ViewInjector.reset(target);

    // The send view is never stored in a field, so only these two need clearing.
    target.mTvNum = null;
    target.mEditContent = null;

  }
}
