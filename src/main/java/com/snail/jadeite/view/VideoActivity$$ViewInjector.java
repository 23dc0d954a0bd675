/*
 * Binds VideoActivity's player views and buttons. inject looks up each view with findRequiredView,
 * casts it into its field, and attaches click listeners that forward to clickPause, clickBuy and
 * clickClose. reset nulls the fields afterwards.
 */
package com.snail.jadeite.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;
import com.snail.jadeite.widget.VideoView;

public class VideoActivity$$ViewInjector {
  /**
   * target is final because the click listeners capture it; each listener ignores its view
   * argument and just forwards the click.
   */
  public static void inject(ButterKnife.Finder finder, final VideoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = (VideoView) view;
    view = finder.findRequiredView(source, R.id.iv_video, "field 'mImageView_Video'");
    target.mImageView_Video = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mediacontroller_play_pause, "field 'mImageView_PlayPause' and method 'clickPause'");
    target.mImageView_PlayPause = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.clickPause();
        }
      });
    view = finder.findRequiredView(source, R.id.mediacontroller_seekbar, "field 'mMediaController_Seekbar'");
    target.mMediaController_Seekbar = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.mediacontroller_time_current, "field 'mTextView_CurrentTime'");
    target.mTextView_CurrentTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.mediacontroller_time_total, "field 'mTextView_TotalTime'");
    target.mTextView_TotalTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'mButton_Buy' and method 'clickBuy'");
    target.mButton_Buy = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.clickBuy();
        }
      });
    // The close view gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_video_close, "method 'clickClose'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.clickClose();
        }
      });
  }

  /**
   * Nulls the seven bound fields; the click listeners set in inject stay attached to their views.
   */
  public static void reset(VideoActivity target) {
    target.mVideoView = null;
    target.mImageView_Video = null;
    target.mImageView_PlayPause = null;
    target.mMediaController_Seekbar = null;
    target.mTextView_CurrentTime = null;
    target.mTextView_TotalTime = null;
    target.mButton_Buy = null;
  }
}
