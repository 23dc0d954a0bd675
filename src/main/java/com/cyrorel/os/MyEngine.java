/*
 * A lazily created singleton that holds one context; setContext replaces it and getActivity casts
 * it back.
 */
package com.cyrorel.os;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the context of the latest cashier call; BillingActivity starts from it.
 */
public class MyEngine {

    private static MyEngine engine;

    private Context context;

    private MyEngine() {
    }

    public static synchronized MyEngine getEngine() {
        if (engine == null) {
            engine = new MyEngine();
        }
        return engine;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The stored context; callers pass activities.
     */
    public Activity getActivity() {
        // Throws ClassCastException if a non-Activity context was stored, and returns null before
        // setContext is called.
        return (Activity) context;
    }
}
