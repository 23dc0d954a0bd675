/*
 * Binds the detail activity's views from its layout. inject first runs the base activity's
 * bindings, then sets the list, the loading container and the post-comment text view. The click
 * listener on that text view calls postComment. reset clears the same three fields after the base
 * reset.
 */
package com.snail.jadeite.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.LoadMoreListView;

public class JadeiteDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final JadeiteDetailActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);

        View view;
        // findRequiredView uses the quoted description in its error when the view is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.jadeite_detail_listview, "field 'mJadeiteDetailListView'");
        target.mJadeiteDetailListView = (LoadMoreListView) view;
        view = finder.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
        target.mLoadingProgress = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.post_comment, "field 'mPostCommentView' and method 'postComment'");
        target.mPostCommentView = (TextView) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(View p0) {
              target.postComment();
            }
          });
    }

    public static void reset(JadeiteDetailActivity target) {
        BaseActivity$$ViewInjector.reset(target);
        target.mJadeiteDetailListView = null;
        target.mLoadingProgress = null;
        target.mPostCommentView = null;
    }
}
