/*
 * Keeps the collapsed line count apart from the limit TextView is using. setMaxLines stores the
 * count, and onCollapse applies either that count or Integer.MAX_VALUE depending on the state. The
 * constructor sets the end ellipsis and then collapses, so text starts limited.
 */
package com.snail.jadeite.widget.collapseview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that is either collapsed, showing at most maxLines lines with an ellipsis at the end
 * of the last one, or expanded, showing all lines. It starts collapsed.
 */
public class EllipsizingTextView extends TextView {

    /** Lines shown when collapsed; 0 until setMaxLines is called, meaning no limit. */
    private int mCollapsedLines;
    private boolean mCollapse;

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        onCollapse(true);
    }

    /**
     * Sets the lines shown when collapsed.
     */
    @Override
    public void setMaxLines(int maxLines) {
        // Also called from TextView's constructor for android:maxLines, before mCollapse is set.
        mCollapsedLines = maxLines;
        // While expanded, only the stored count changes, so a later collapse uses the new value.
        // Since mCollapse is still false during TextView's constructor, the limit is lifted until
        // onCollapse(true) runs.
        super.setMaxLines(mCollapse ? maxLines : Integer.MAX_VALUE);
    }

    /**
     * Collapses (true) or expands (false) the text.
     */
    public void onCollapse(boolean collapse) {
        mCollapse = collapse;
        // Calls super directly so this override does not overwrite mCollapsedLines with
        // Integer.MAX_VALUE when expanding.
        super.setMaxLines(collapse && mCollapsedLines > 0 ? mCollapsedLines : Integer.MAX_VALUE);
    }

    boolean isCollapse() {
        return mCollapse;
    }

    /**
     * Told when the user collapses (true) or expands (false) the text.
     */
    public interface CollapseListener {
        void onCollapse(boolean collapse);
    }
}
