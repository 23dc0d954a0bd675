/*
 * Base class for activity content built without fragments. attach stores the activity, and both
 * getActivity and getContext return it, so both are null until the page is attached.
 */
package com.cyrorel.os;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page shown by DialogPageActivity. The activity builds it with the no-arg constructor,
 * attaches itself, calls onCreate and then shows onCreateView with getLayoutParams.
 */
public abstract class DialogPage {

    private Activity activity;

    void attach(Activity activity) {
        this.activity = activity;
    }

    public abstract View onCreateView();

    /**
     * Fills the activity window by default; override it to size the page differently.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * @param bundle the extras of the activity's intent, or null
     */
    public void onCreate(Bundle bundle) {
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }
}
