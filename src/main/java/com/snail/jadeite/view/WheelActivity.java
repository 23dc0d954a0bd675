/*
 * Activity with no layout of its own whose only content is a CityDialog shown in onCreate. The
 * confirm listener passed to the dialog sets the current selection as the result, dismisses the
 * dialog and finishes. The cancel listener finishes without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package com.snail.jadeite.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.snail.jadeite.widget.CityDialog;

/**
 * The city picker as a screen: shows a CityDialog and, on confirm, returns its "name&zipcode"
 * text as KEY_CITY_RESULT with RESULT_OK. Closing the picker any other way closes the screen.
 */
public class WheelActivity extends Activity {

    public static final String KEY_CITY_RESULT = "key_city_result";

    private CityDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = new CityDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is already assigned by the time any click arrives, since clicks come
                // only after show.
                setResult(RESULT_OK, new Intent().putExtra(KEY_CITY_RESULT, mDialog.showSelectedResult()));
                // The dialog is dismissed before finish so its window does not outlive the
                // activity.
                mDialog.dismiss();
                finish();
            }
        }, -1);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        mDialog.show();
    }
}
