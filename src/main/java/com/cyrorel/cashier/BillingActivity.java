/*
 * Hosts the cashier's dialog pages in a title-less activity. A caller first stores the page class
 * in a static field through startPage, and then starts this activity; onCreate reads that field
 * and shows the page, passing on any intent extras as the page bundle. If showing the page throws,
 * the activity closes itself.
 */
package com.cyrorel.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cyrorel.os.DialogPageActivity;
import com.cyrorel.os.MyEngine;

public class BillingActivity extends DialogPageActivity {
    public final static String VERSION = "version: 0.3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // With no extras the page is set without a bundle; otherwise the whole extras bundle
            // goes to the page.
            if (getIntent().getExtras() == null) {
                setFirstPage(pageClass);
            } else {
                setFirstPage(pageClass, getIntent().getExtras());
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Shared by every launch: onCreate reads whatever class was set last, so startPage must run
     * before the activity is created, and a second call before then replaces the first page class.
     */
    private static Class<?> pageClass;
    public static void startPage(Class<?> cls) {
        pageClass = cls;

        // The activity is started from the engine's current activity rather than from a context
        // argument.
        Activity activity = MyEngine.getEngine().getActivity();
        Intent intent = new Intent(activity, BillingActivity.class);
        activity.startActivity(intent);
    }

    public static void startPage(Class<?> cls, Bundle bundle) {
        pageClass = cls;

        Activity activity = MyEngine.getEngine().getActivity();
        Intent intent = new Intent(activity, BillingActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
