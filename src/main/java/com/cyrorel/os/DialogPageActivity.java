/*
 * setFirstPage creates the page class by reflection, so the class needs a public no-argument
 * constructor and must extend DialogPage, or the cast throws ClassCastException.
 */
package com.cyrorel.os;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows one DialogPage as its content. onCreate adds nothing, so subclasses may still request
 * window features before calling setFirstPage.
 */
public class DialogPageActivity extends Activity {

    public void setFirstPage(Class<?> page) throws InstantiationException, IllegalAccessException {
        setFirstPage(page, null);
    }

    public void setFirstPage(Class<?> page, Bundle args) throws InstantiationException, IllegalAccessException {
        // The page is attached before onCreate, so getActivity already works in onCreate and
        // onCreateView.
        DialogPage dialogPage = (DialogPage) page.newInstance();
        dialogPage.attach(this);
        dialogPage.onCreate(args);
        setContentView(dialogPage.onCreateView(), dialogPage.getLayoutParams());
    }
}
