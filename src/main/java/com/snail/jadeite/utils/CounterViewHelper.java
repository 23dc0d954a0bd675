/*
 * Drives a verification-code resend button. start disables and recolors the TextView, and a 120
 * second countdown then rewrites its text every second until it finishes and re-enables it. cancel
 * and onDestroyView stop the countdown early and restore the enabled look. Each helper makes one
 * timer and reuses it on every start.
 */
package com.snail.jadeite.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.snail.jadeite.R;

public class CounterViewHelper {

    private TextView mTextView;

    private static final long COUNTER_TIME = 1000 * 120;

    protected CountTimer countTimer;

    public CounterViewHelper(final TextView textView) {

        mTextView = textView;

        countTimer = new CountTimer(COUNTER_TIME, 1000);
    }

    public void start() {

        lockGetVerCodeBtn();

        countTimer.start();
    }

    public void cancel() {
        unLockGetVerCodeBtn();
        countTimer.cancel();
    }

    class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is formatted into the string resource as whole seconds, rounded
            // down by integer division. For example, 119400 ms shows 119.
            mTextView.setText(mTextView.getContext().getString(R.string.login_verify_second,
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            unLockGetVerCodeBtn();
        }
    }

    private void lockGetVerCodeBtn() {
        mTextView.setEnabled(false);
        mTextView.setTextColor(mTextView.getContext().getResources().getColor(R.color.get_ver_code_agin_color));
        mTextView.setBackgroundColor(mTextView.getContext().getResources().getColor(R.color.exist_dialog_bg_color));
    }

    protected void unLockGetVerCodeBtn() {

        mTextView.setEnabled(true);
        mTextView.setText(mTextView.getContext().getString(R.string.get_verification_code_again));
        mTextView.setTextColor(mTextView.getContext().getResources().getColor(R.color.white));
        mTextView.setBackgroundResource(R.drawable.green_btn_selector);
    }

    /**
     * Call this when the hosting view goes away, so the timer no longer updates a TextView that
     * isn't shown.
     */
    public void onDestroyView() {
        cancel();
    }
}
