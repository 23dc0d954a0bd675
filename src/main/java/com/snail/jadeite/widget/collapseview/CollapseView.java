/*
 * Tapping the view flips its collapsed state through EllipsizingTextView.onCollapse and then
 * reports the new state to the listener, if one is set.
 */
package com.snail.jadeite.widget.collapseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * EllipsizingTextView that a tap expands or collapses. The new state goes to the
 * CollapseListener, so a list can keep it per item.
 */
public class CollapseView extends EllipsizingTextView {

    private CollapseListener mCollapseListener;

    public CollapseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the current one, so the view and the listener
                // always get the same value.
                boolean collapse = !isCollapse();
                onCollapse(collapse);
                // With no listener the view still toggles, and only the report is skipped.
                if (mCollapseListener != null) {
                    mCollapseListener.onCollapse(collapse);
                }
            }
        });
    }

    public void setCollapseListener(CollapseListener collapseListener) {
        mCollapseListener = collapseListener;
    }
}
