/*
 * Tracks two states: mCurrentState is where the MediaPlayer actually is, and mTargetState is what
 * callers asked for. openVideo runs whenever the path or the surface arrives and stops unless both
 * exist; it releases any old player and starts an async prepare. The private listeners then move
 * the state, show or hide the buffering view, size the view to the video and pass each event on to
 * the caller's listener, while a MediaController, when set, is kept in step through
 * updatePausePlay.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video surface that plays one path with android.media.MediaPlayer. The player is prepared
 * asynchronously once both the path and the surface exist, and released when the surface goes
 * away; start, pause and seekTo given before it is prepared are applied when it is. Listeners
 * receive the player as an {@link IMediaPlayer}.
 */
public class VideoView extends SurfaceView {

    /**
     * Keeps the video's aspect ratio inside the view.
     */
    private static final int VIDEO_LAYOUT_SCALE = 1;
    /**
     * Fills the whole view, as setVideoLayout(2) asks.
     */
    private static final int VIDEO_LAYOUT_STRETCH = 2;

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Null until setVideoPath; openVideo does nothing while it is.
     */
    private Uri mUri;
    private int mCurrentState = STATE_IDLE;
    /**
     * What the caller last asked for; onPrepared reads it to start playback that was requested too
     * early.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * Position in ms to apply in onPrepared; 0 means none, and a new path clears it.
     */
    private long mSeekWhenPrepared;

    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    /**
     * Wraps the current player for the IMediaPlayer listeners; openVideo replaces it together with
     * mMediaPlayer.
     */
    private MediaPlayerAdapter mPlayerAdapter;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoLayout = VIDEO_LAYOUT_SCALE;
    private boolean mScreenOnWhilePlaying;

    private MediaController mMediaController;
    private View mBufferingIndicator;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(mSHCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        // A pending seek belongs to the old video, so it is dropped.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * @param layout 2 stretches the video over the whole view; any other value keeps its aspect
     *               ratio.
     */
    public void setVideoLayout(int layout) {
        mVideoLayout = layout;
        requestLayout();
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mScreenOnWhilePlaying = screenOn;
        if (mMediaPlayer != null) {
            mMediaPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    public void setMediaController(MediaController controller) {
        if (mMediaController != null) {
            // The old controller is hidden so that its timer stops and its hidden listener fires.
            mMediaController.hide();
        }
        mMediaController = controller;
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
        }
    }

    /**
     * The view is shown while the player prepares or buffers.
     */
    public void setMediaBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
        // Brings the new view in line with the current state, e.g. visible if preparing has
        // already begun.
        showBuffering(mCurrentState == STATE_PREPARING);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void start() {
        // Before preparation only the target is recorded; onPrepared calls start again once the
        // player can play.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
        updateController();
    }

    public void pause() {
        // isPlaying is checked so a video that has completed or never started keeps its state.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
        updateController();
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * @return the playback position in milliseconds, 0 before the player is prepared
     */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * @param msec position in milliseconds; kept until the player is prepared if it is not yet
     */
    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            // MediaPlayer.seekTo takes an int, so the long is narrowed.
            mMediaPlayer.seekTo((int) msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    private boolean isInPlaybackState() {
        // True for prepared, playing, paused and completed, the states in which the MediaPlayer
        // accepts playback calls.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    private void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            return;
        }
        // Any earlier player is reset and released first, so only one player holds the surface.
        release();
        try {
            mMediaPlayer = new MediaPlayer();
            mPlayerAdapter = new MediaPlayerAdapter(mMediaPlayer);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setScreenOnWhilePlaying(mScreenOnWhilePlaying);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            showBuffering(true);
        } catch (Exception e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Errors thrown during setup go through the same listener as player errors, so callers
            // see one path.
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            // The current state returns to idle, so isInPlaybackState is false until the next
            // prepare; mTargetState is not touched.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
        }
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void updateController() {
        if (mMediaController != null) {
            mMediaController.updatePausePlay();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a touch down in a playback state toggles the controls; returning true keeps the
        // rest of the gesture coming here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isInPlaybackState() && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize starts from the video size, which the measure spec may override.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        // In stretch mode, or until the player reports a non-zero size, the default sizes are used
        // as they are.
        if (mVideoLayout != VIDEO_LAYOUT_STRETCH && mVideoWidth > 0 && mVideoHeight > 0) {
            // Compares aspect ratios by cross-multiplying: a 1080x1920 view and a 1280x720 video
            // give 1280*1920 > 1080*720, so the height shrinks to 1080*720/1280 = 607 and the
            // width stays 1080.
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else {
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The state becomes prepared before the seek and start below, which both need
            // isInPlaybackState.
            mCurrentState = STATE_PREPARED;
            showBuffering(false);
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mPlayerAdapter);
            }
            // Seeking comes before starting, so playback begins at the requested position.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            // The controls appear once the video is ready, and their timer hides them again.
            if (mMediaController != null) {
                mMediaController.show();
            }
            // The video size is now known, so the view is measured again to fit it.
            requestLayout();
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
            if (width != 0 && height != 0) {
                // Sizes the surface buffer to the video; a zero size is not applied.
                getHolder().setFixedSize(width, height);
                requestLayout();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // An error state is kept, so a completion that follows an error does not overwrite it.
            if (mCurrentState != STATE_ERROR) {
                mCurrentState = STATE_PLAYBACK_COMPLETED;
                mTargetState = STATE_PLAYBACK_COMPLETED;
            }
            updateController();
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mPlayerAdapter);
            }
        }
    };

    /**
     * Returning false lets MediaPlayer go on to call the completion listener, as it does for an
     * unhandled error.
     */
    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            showBuffering(false);
            updateController();
            if (mOnErrorListener != null) {
                return mOnErrorListener.onError(mPlayerAdapter, what, extra);
            }
            return false;
        }
    };

    private final MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Buffering pauses during playback show the same view as preparing does.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showBuffering(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showBuffering(false);
            }
            return false;
        }
    };

    private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The surface may arrive before or after the path; whichever comes second opens the
            // video.
            mSurfaceHolder = holder;
            openVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        }

        /**
         * The player goes with the surface. The wanted state stays, so a later surface reopens
         * the video and plays it again if it was playing.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            release();
            // The indicator is hidden and the controller refreshed, since the released player no
            // longer reports buffering or playing.
            showBuffering(false);
            updateController();
        }
    };

    /**
     * Hands an android.media.MediaPlayer to listeners as an IMediaPlayer.
     */
    private static class MediaPlayerAdapter implements IMediaPlayer {
        private final MediaPlayer mMediaPlayer;

        /**
         * Holds the player it was built with; a new adapter is made for every new player.
         */
        MediaPlayerAdapter(MediaPlayer mediaPlayer) {
            mMediaPlayer = mediaPlayer;
        }

        @Override
        public long getDuration() {
            return mMediaPlayer.getDuration();
        }
    }
}
