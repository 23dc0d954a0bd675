/*
 * Makes a set of views act as a two-state switch: each click slides the knob view sideways, swaps
 * its background, cross-fades the on and off views, and reports the new state to a callback. The
 * switch starts unchecked, and the constructor already animates the knob to the off offset.
 * onClick reads and flips isChecked, so the on and off branches alternate with each click.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.view.View;

import com.snail.jadeite.R;

public class ToggleListener implements View.OnClickListener {
    private static final long DURATION = 400;
    private static final long DURATION_ALPHA = 800;
    private View toggle_Button, toggleOn, toggleOff;
    /**
     * Starts false, matching the constructor sliding the knob to the off offset.
     */
    private boolean isChecked = false;
    private int translateX;
    private ToggleCheckedListener listener;
    private Context context;
    
    /**
     * Receives toggleOn when a click checks the switch and toggleOff when it unchecks it.
     */
    public interface ToggleCheckedListener {
        void toggleOn();
        void toggleOff();
    }

    public ToggleListener(Context context, View toggle_Button, View toggle_on, View toggle_off,ToggleCheckedListener listener) {
        this.context = context;
        this.toggle_Button = toggle_Button;
        this.toggleOff = toggle_off;
        this.toggleOn = toggle_on;
        // Pixel offset for the off position; 0 is the on position.
        translateX = context.getResources().getDimensionPixelSize(R.dimen.dimen_32dp);
        translate(toggle_Button, translateX);
        this.listener = listener;
    }

    private void translate(View view, int translateX) {
        // Translation is absolute, so repeated calls with the same value leave the knob where it
        // is.
        view.animate().translationX(translateX).setDuration(DURATION).start();
    }
    
    private void alpha(boolean on) {
        if (on) {
            // The fade takes 800 ms, twice as long as the 400 ms slide.
            toggleOn.animate().alpha(1f).setDuration(DURATION_ALPHA).start();
            toggleOff.animate().alpha(0f).setDuration(DURATION_ALPHA).start();
        } else {
            toggleOff.animate().alpha(1f).setDuration(DURATION_ALPHA).start();
            toggleOn.animate().alpha(0f).setDuration(DURATION_ALPHA).start();
        }
    }

    @Override
    public void onClick(View v) {
        if (!isChecked) {
            toggle_Button.setBackgroundResource(R.drawable.toggle_on);
            translate(toggle_Button, 0);
            // The callback runs before isChecked changes and before the fade starts.
            listener.toggleOn();
            isChecked = true;
            alpha(true);
        } else {
            toggle_Button.setBackgroundResource(R.drawable.toggle_off);
            translate(toggle_Button, translateX);
            listener.toggleOff();
            isChecked = false;
            alpha(false);
        }
    }
}
