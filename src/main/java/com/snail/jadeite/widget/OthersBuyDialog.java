/*
 * Bottom-sheet dialog that shows a content text and a confirm button. onCreate inflates its layout
 * and hands it to the sheet as the content view, and tapping confirm dismisses the dialog.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.snail.jadeite.R;

public class OthersBuyDialog extends BottomSheet {

    @InjectView(R.id.btn_confirm)
    Button mButton_Confirm;
    @InjectView(R.id.tv_content)
    TextView mTextView_Content;

    public OthersBuyDialog(Context context) {
        super(context);
    }

    public OthersBuyDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's root must be a ClosableSlidingLayout, or this cast fails.
        ClosableSlidingLayout dialogView =
                (ClosableSlidingLayout) View.inflate(getContext(), R.layout.dialog_others_buy, null);
        setContentDialogView(dialogView);
    }

    @OnClick(R.id.btn_confirm)
    public void clickConfirm(){
        //隐藏即关闭
        this.dismiss();
    }

    @Override
    public AbsListView getAbsListView() {
        return null;
    }

    @Override
    public void show() {
        super.show();
    }
}
