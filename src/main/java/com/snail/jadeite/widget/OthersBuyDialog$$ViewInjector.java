/*
 * Binds OthersBuyDialog's confirm button and content text from source; a tap on the confirm button
 * calls clickConfirm, and reset clears both field references.
 */
package com.snail.jadeite.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class OthersBuyDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final OthersBuyDialog target, Object source) {
        View view;
        // Both lookups are required, so the layout must contain both ids before inject runs.
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mButton_Confirm' and method 'clickConfirm'");
        target.mButton_Confirm = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.clickConfirm();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTextView_Content'");
        target.mTextView_Content = (TextView) view;
    }
    public static void reset(OthersBuyDialog target) {
        target.mButton_Confirm = null;
        target.mTextView_Content = null;
    }
}
