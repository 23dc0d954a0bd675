/*
 * Full-screen video player whose toolbar and a mask layer slide with the media controller.
 * onCreate sets the fullscreen window flag, reads the video URL and title from the intent, and
 * then builds the views. The title goes into the toolbar, the controller gets the play-pause
 * button, and the video view receives the controller, buffering indicator and path before it
 * starts. When the controller hides, the mask and the toolbar move up by their own heights; when
 * it shows, they return to their laid-out place.
 */
package com.snail.jadeite.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.ComUtil;
import com.snail.jadeite.widget.MediaController;
import com.snail.jadeite.widget.VideoView;

import master.flame.danmaku.controller.IDanmakuView;

public class VideoPlayerActivity extends BaseActivity implements MediaController.OnHiddenListener, MediaController.OnShownListener {


    private Toolbar mToolbar;
    private View mMaskBg;
    private VideoView mVideoView;
    private IDanmakuView mDanmakuView;

    private String mVideoPath;
    private String mVideoTitle;

    private ImageView mPlayPauseButton;
    private View mBufferingIndicator;
    private MediaController mMediaController;
    private static final long TRANSLAT_DURATION = 250L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        handleIntent();
        initViews();
    }

    private void handleIntent(){
        Intent intent=getIntent();
        // Without an intent both fields stay null.
        if( intent != null ){
            mVideoPath = intent.getStringExtra( "key_video_url" );
            mVideoTitle = intent.getStringExtra( "key_video_title" );
        }
    }

    private void fullScreen(){
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
    }

    private void initViews(){
        mMaskBg = findViewById( R.id.mask_bg );
        mToolbar = (Toolbar)findViewById( R.id.base_toolbar );
        TextView title = (TextView)mToolbar.findViewById( R.id.back_title );
        title.setTextColor( getResources().getColor(R.color.white) );
        title.setText(mVideoTitle);
        // The activity itself handles the title tap, so it must be a View.OnClickListener through
        // its superclass.
        title.setOnClickListener( this );
        ComUtil.setDrawableLeft( title,R.drawable.ic_video_back );

        mDanmakuView = (IDanmakuView)findViewById( R.id.dan_mu );

        mVideoPath = getIntent().getStringExtra( "key_video_url" );
        mPlayPauseButton = (ImageView) findViewById(R.id.mediacontroller_play_pause);
        mBufferingIndicator = findViewById(R.id.buffering_indicator);
        mMediaController = new MediaController(this);
        mMediaController.setOnHiddenListener(this);
        mMediaController.setOnShownListener(this);
        // The controller toggles play and pause through this button.
        mMediaController.setPauseButton(mPlayPauseButton);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.requestFocus();
        mVideoView.start();

    }



    @Override
    public void onHidden() {
        // Example: a toolbar 168 px high moves to translationY -168, just above its laid-out top.
        // getHeight is 0 before layout, so a call made earlier moves nothing.
        translateY(mMaskBg, -mMaskBg.getHeight());
        translateY(mToolbar, -mToolbar.getHeight());

    }

    @Override
    public void onShown() {
        // An offset of 0 restores the laid-out position.
        translateY(mMaskBg, 0);
        translateY(mToolbar, 0);
    }

    private void translateY(View view, int y) {
        // A new animation on the view replaces a running one and starts from its current offset,
        // taking 250 ms.
        view.animate().translationY(y).setDuration(TRANSLAT_DURATION).start();
    }



}
