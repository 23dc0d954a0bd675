/*
 * Shows and hides the soft keyboard for a given view through the system InputMethodManager. show
 * waits half a second before focusing the view and forcing the keyboard open, and showFast does
 * the same at once. losefocusAndHide installs a touch listener that makes the view focusable,
 * focuses it and calls hide on every touch.
 */
package com.snail.jadeite.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {
    public static void show(final View myView) {
        // Posted with a 500 ms delay on the view, so the code runs after the current layout pass
        // and window setup rather than during it.
        myView.postDelayed(new Runnable() {
            @Override
            public void run() {
                myView.requestFocus();
                InputMethodManager imm  = (InputMethodManager)myView.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, not only
                // while the user is typing.
                imm.showSoftInput(myView, InputMethodManager.SHOW_FORCED);
            }
        }, 500);
    }

    public static void showFast(final View myView){
        myView.requestFocus();
        InputMethodManager imm  = (InputMethodManager)myView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(myView, InputMethodManager.SHOW_FORCED);
    }

    public static void losefocusAndHide(
            final View myView) {
        myView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                myView.setFocusable(true);
                myView.setFocusableInTouchMode(true);
                myView.requestFocus();
                hide(myView);
                // Returning false leaves the touch unconsumed, so the view's normal touch and
                // click handling still runs after the keyboard is hidden.
                return false;
            }
        });

    }

    public static void hide(final View myView) {
        InputMethodManager imm  = (InputMethodManager)myView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works through the view's window token, so the view must be attached to the window
        // whose keyboard should close.
        imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
    }

    /**
     * isActive() with no argument reports whether any view is active in the input method, not
     * whether the keyboard is on screen.
     */
    public boolean isOpen(Context context) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();

    }

}
