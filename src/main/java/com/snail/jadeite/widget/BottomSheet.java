/*
 * Base for bottom dialogs whose content is a ClosableSlidingLayout. A subclass builds its view and
 * passes it to setContentDialogView. That method removes the title, sets the content, binds
 * injected views and styles the window as a transparent full-width bottom sheet with a slide
 * animation. It then links the layout to the subclass's list and to dismiss. getAbsListView is
 * called during that setup, so it must return the list by then.
 */
package com.snail.jadeite.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

/**
 * Dialog that sits at the bottom of the screen, full width, slides in and out from below, and
 * closes when its content is dragged down.
 */
public abstract class BottomSheet extends Dialog {

    public BottomSheet(Context context) {
        super(context);
    }

    public BottomSheet(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The list inside the sheet, which a downward drag scrolls before it closes the sheet; null
     * when there is none.
     */
    public abstract AbsListView getAbsListView();

    /**
     * Sets the sheet's content and binds the subclass's injected views, so they can be used right
     * after this call. Call it from onCreate.
     */
    protected void setContentDialogView(ClosableSlidingLayout view) {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Injecting after setContentView lets ButterKnife find the subclass's views in the new
        // content.
        ButterKnife.inject(this);

        Window window = getWindow();
        // A transparent background removes the default dialog frame, so only the content's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT replaces the dialog's default width, so the sheet spans the whole screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogFormBottomAnimation);

        // Called after inject, so a list field injected in the subclass is already bound when it
        // is handed over.
        view.setTarget(getAbsListView());
        view.setSlideListener(new ClosableSlidingLayout.SlideListener() {
            @Override
            public void onClosed() {
                // A close by dragging goes through the normal dismiss, so dismiss listeners still
                // run.
                dismiss();
            }
        });
    }
}
