/*
 * Gives handlers a static helper for checkCanDoRefresh; subclasses still implement both PtrHandler
 * methods.
 */
package com.snail.jadeite.widget.pullrefresh;

import android.view.View;

/**
 * PtrHandler base with the usual test for checkCanDoRefresh.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * True when the content is scrolled to its top, so it cannot scroll up any further.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) tells whether the content can still scroll toward its top; frame
        // and header are not used.
        return !content.canScrollVertically(-1);
    }
}
