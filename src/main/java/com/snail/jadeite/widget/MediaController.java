/*
 * Keeps a shown flag and one delayed hide task on the main looper: show restarts the task each
 * time and hide cancels it, so at most one hide is ever pending. The pause button's selected state
 * mirrors whether the VideoView is playing, and show and VideoView both refresh it through
 * updatePausePlay.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Controls for a {@link VideoView}: a tap on the video shows them and they hide again after
 * three seconds. The pause button toggles playback and is selected while the video is paused.
 * Shown and hidden are reported to the listeners, so the screen can move its own bars.
 */
public class MediaController extends FrameLayout {

    private static final int DEFAULT_TIMEOUT = 3000;

    private VideoView mPlayer;
    private ImageView mPauseButton;
    private boolean mShowing;
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;

    /**
     * The controller is not attached to a window, so its own post queue would never run.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public MediaController(Context context) {
        super(context);
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    public void setPauseButton(ImageView button) {
        mPauseButton = button;
        mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                // Showing again after the toggle refreshes the button and restarts the hide timer,
                // so the controls stay up while the user taps.
                show();
            }
        });
        // Does nothing until a player is also set; setMediaPlayer calls it again, so either order
        // works.
        updatePausePlay();
    }

    void setMediaPlayer(VideoView player) {
        mPlayer = player;
        updatePausePlay();
    }

    boolean isShowing() {
        return mShowing;
    }

    /**
     * Shows the controls and restarts the three-second hide timer.
     */
    void show() {
        // The listener hears only the change from hidden to shown; repeated calls just restart the
        // timer.
        if (!mShowing) {
            mShowing = true;
            if (mPauseButton != null) {
                mPauseButton.setVisibility(View.VISIBLE);
            }
            if (mShownListener != null) {
                mShownListener.onShown();
            }
        }
        updatePausePlay();
        mHandler.removeCallbacks(mFadeOut);
        mHandler.postDelayed(mFadeOut, DEFAULT_TIMEOUT);
    }

    void hide() {
        // Cancelled first, so a manual hide leaves no timer to fire later.
        mHandler.removeCallbacks(mFadeOut);
        if (mShowing) {
            mShowing = false;
            if (mPauseButton != null) {
                // INVISIBLE keeps the button's space in the layout.
                mPauseButton.setVisibility(View.INVISIBLE);
            }
            if (mHiddenListener != null) {
                mHiddenListener.onHidden();
            }
        }
    }

    void updatePausePlay() {
        if (mPauseButton != null && mPlayer != null) {
            // Selected means paused, so a selector drawable can show the play icon then.
            mPauseButton.setSelected(!mPlayer.isPlaying());
        }
    }
}
