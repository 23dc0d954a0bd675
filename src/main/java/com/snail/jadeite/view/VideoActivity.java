/*
 * Product video page that plays a clip, drives its own seek bar and offers a buy action. initData
 * reads the goods id, cover image, video URL and stock from intent extras, initViews wires the
 * seek bar, completion and error listeners, and playVideo then starts playback. A self-repeating
 * handler message copies the playback position into the seek bar once per second; it is removed
 * whenever playback pauses, completes or fails, or the page is destroyed. Buying fetches product
 * details through JadeiteApi, with this activity as the callback, and opens the order screen only
 * when the returned stock is positive.
 */
package com.snail.jadeite.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.BaseBean;
import com.snail.jadeite.model.bean.DanmakuBean;
import com.snail.jadeite.model.bean.JadeiteDetailBean;
import com.snail.jadeite.model.utils.NetworkUtils;
import com.snail.jadeite.utils.ActivityTrans;
import com.snail.jadeite.utils.ClickUtils;
import com.snail.jadeite.utils.DanmakuUtils;
import com.snail.jadeite.utils.DialogUtil;
import com.snail.jadeite.utils.GlideUtil;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.utils.JadeiteDanmakuParser;
import com.snail.jadeite.utils.Logger;
import com.snail.jadeite.utils.TimeUtil;
import com.snail.jadeite.utils.ToastUtil;
import com.snail.jadeite.view.manage.UserManage;
import com.snail.jadeite.widget.VideoView;

import java.io.InputStream;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoActivity extends Activity implements IMediaPlayer.OnPreparedListener,
        DrawHandler.Callback,
        com.snail.jadeite.model.api.Callback<BaseBean> {
    private static final String TAG = VideoActivity.class.getSimpleName();

    /**
     * The only message the handler handles; the seek bar values around it are whole seconds.
     */
    private static final int MSG_SHOW_PROGRESS = 1;
    /**
     * Built on the first completion and shown again on later ones.
     */
    private Dialog mCompleteDialog = null;
    /**
     * Records in onPause whether the video was playing, so onResume restarts only a clip the user
     * had not paused.
     */
    private boolean mPlayWhenResume = false;
    /**
     * Set once the player reports an error, so the completion listener skips the replay dialog.
     */
    private boolean isError;
    private String mGoodsIds = null;
    private String mVideoImageUrl = null;
    private String mVideoUrl = null;
    /**
     * Stock from the intent, 0 when the extra is absent or empty; only a positive value enables
     * the buy button in initViews.
     */
    private int mGoodsStorage = 0;
    @InjectView(R.id.video_view)
    VideoView mVideoView;
    @InjectView(R.id.iv_video)
    ImageView mImageView_Video;
    @InjectView(R.id.mediacontroller_play_pause)
    ImageView mImageView_PlayPause;
    @InjectView(R.id.mediacontroller_seekbar)
    SeekBar mMediaController_Seekbar;
    @InjectView(R.id.mediacontroller_time_current)
    TextView mTextView_CurrentTime;
    @InjectView(R.id.mediacontroller_time_total)
    TextView mTextView_TotalTime;
    @InjectView(R.id.btn_buy)
    Button mButton_Buy;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread creating the
     * activity. Each MSG_SHOW_PROGRESS copies the current second into the seek bar and queues the
     * next message 1000 ms later; this loop runs until removeMessages stops it.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.i(TAG, "msg = " + msg.what);
            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    int progress = getProgressFromVideo();
                    Logger.i(TAG, "progress = " + progress);
                    setProgressOnBar(progress);
                    mMainHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Views must be injected before initViews and playVideo touch them, and initData runs
        // first because both read the fields it fills.
        ButterKnife.inject(this);
        initData();
        initViews();
        playVideo();
    }

    private void initData() {
        Intent intent = getIntent();
        mGoodsIds = intent.getStringExtra("key_goods_id");
        mVideoImageUrl = intent.getStringExtra("key_goods_video_img");
        mVideoUrl = intent.getStringExtra("key_goods_video_url");
        String storage = intent.getStringExtra("key_goods_storage");
        if (!TextUtils.isEmpty(storage)) {
            // A non-numeric stock string makes parseInt throw NumberFormatException.
            mGoodsStorage = Integer.parseInt(storage);
        }
    }

    private void initViews() {
        // Example: a stock extra of "5" enables buying, while "0" or no extra disables it.
        setViewState(mGoodsStorage > 0);
        mMediaController_Seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the finger lifts, not on every progress change; a bar value of 42
            // seeks to 42000 ms.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = getProgressFromSeekBar();
                setVideoProgress(progress);
            }
        });
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            // Shows the cover again, offers the replay dialog unless an error came first, and
            // stops the progress loop.
            public void onCompletion(IMediaPlayer mp) {
                mImageView_Video.setVisibility(View.VISIBLE);
                if (!isError) {
                    showVideoCompleteDialog();
                }
                mMainHandler.removeMessages(MSG_SHOW_PROGRESS);
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            // Returning false tells the player this listener did not handle the error; isError
            // keeps a later completion from showing the replay dialog.
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                ToastUtil.show("video view error");
                mMainHandler.removeMessages(MSG_SHOW_PROGRESS);
                isError = true;
                return false;
            }
        });
        mVideoView.setVideoLayout(2);

        // 根据 isPanic 禁用播放控制
        boolean isPanic = getIntent().getBooleanExtra("key_goods_is_panic", false);
        // With panic set, the user can neither toggle playback nor seek, though playVideo still
        // starts the clip.
        mImageView_PlayPause.setClickable(!isPanic);
        mImageView_PlayPause.setEnabled(!isPanic);
        mMediaController_Seekbar.setEnabled(!isPanic);

        // 加载视频默认界面
        GlideUtil.loadPictures(this, mImageView_Video, mVideoImageUrl, R.drawable.pic_home_video_noload);
    }

    @OnClick(R.id.btn_buy)
    void clickBuy() {
        // Nothing happens when ClickUtils.isClickable returns false. Without a login the page
        // hands over to quick buy and closes; with a login it first asks the server for fresh
        // details.
        if (ClickUtils.isClickable()) {
            if (!UserManage.getInstance().isUserLoginSuccess()) {  // 未登录时跳转到快速购买页面
                IntentUtils.startQuickBuyActivity(this);
                finish();
            } else {
                loadDataForBuy();
            }
        }
    }

    @OnClick(R.id.mediacontroller_play_pause)
    void clickPause() {
        if (ClickUtils.isClickable()) {
            changePlayState();
        }
    }

    @OnClick(R.id.tv_video_close)
    void clickClose() {
        if (ClickUtils.isClickable()) {
            finish();
        }
    }

    /**
     * The reply arrives in responseSuccess or failure; without a network only a toast is shown.
     */
    private void loadDataForBuy() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            JadeiteApi.getProductDetail(this, this, mGoodsIds);
        } else {
            ToastUtil.showMyStyle(this, R.string.no_network);
        }
    }

    /**
     * Decides from the player's own state, not from the button's selected flag.
     */
    private void changePlayState() {
        if (mVideoView.isPlaying()) {
            pausePlay();
        } else {
            resumePlay();
        }
    }

    /**
     * After start, seeks to the second held by the bar, which is the last tick or the user's drag.
     * Playback therefore resumes at that whole second, at or before where it paused. The progress
     * loop restarts immediately instead of one second later.
     */
    private void resumePlay() {
        mVideoView.start();
        int progress = getProgressFromSeekBar();
        setVideoProgress(progress);
        mImageView_PlayPause.setSelected(false);
        mMainHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
    }

    /**
     * The selected state gives the button its paused look, and removing the queued ticks ends the
     * loop.
     */
    private void pausePlay() {
        mVideoView.pause();
        mImageView_PlayPause.setSelected(true);
        mMainHandler.removeMessages(MSG_SHOW_PROGRESS);
    }

    private void playVideo() {
        //进行URL如果包含中文的处理，否则本地预览会抛异常
        String path = mVideoUrl;
        // Only the last path segment is percent-encoded, so slashes, host and a query string stay
        // intact. For example, .../a/视频.mp4?sign=1 keeps .../a/ and ?sign=1 and encodes only the
        // file name.
        int end = path.indexOf('?') < 0 ? path.length() : path.indexOf('?');
        // With no slash before end, lastIndexOf returns -1 and the name starts at 0, so "clip.mp4"
        // is taken whole.
        String name = path.substring(path.lastIndexOf("/", end) + 1, end);
        String fileName = Uri.encode(name, "UTF-8");
        String videoPath = path.replace(name, fileName);

        mVideoView.setVideoPath(videoPath);
        mVideoView.setScreenOnWhilePlaying(true);
        // onPrepared later fills the seek bar range and the total time and hides the cover.
        mVideoView.setOnPreparedListener(this);
        mVideoView.requestFocus();
        mVideoView.start();
        mMediaController_Seekbar.setProgress(0);
        // The bar restarts at 0 and the first tick comes one second later.
        mMainHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 1000);
    }

    /**
     * Milliseconds to whole seconds, rounding down: 65400 ms gives 65.
     */
    private int getProgressFromVideo() {
        return mVideoView.getCurrentPosition() / 1000;
    }

    private int getProgressFromSeekBar() {
        return mMediaController_Seekbar.getProgress();
    }

    private void setProgressOnBar(int progress) {
        mMediaController_Seekbar.setProgress(progress);
    }

    /**
     * Bar seconds back to milliseconds: 65 seeks to 65000.
     */
    private void setVideoProgress(int progress) {
        mVideoView.seekTo(progress * 1000);
    }

    private void getDanmaku() {
        JadeiteApi.getProductDanmaku(this, this, mGoodsIds);
    }

    /**
     * A null stream yields a parser whose parse returns an empty Danmakus. Otherwise the loader
     * for TAG_ACFUN reads the stream and its data source goes to JadeiteDanmakuParser. A load
     * failure is only printed, and the parser still receives whatever data source the loader then
     * returns.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        BaseDanmakuParser parser;
        if (stream == null) {
            parser = new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        } else {
            ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_ACFUN);
            try {
                loader.load(stream);
            } catch (IllegalDataException e) {
                e.printStackTrace();
            }
            parser = new JadeiteDanmakuParser();
            IDataSource<?> dataSource = loader.getDataSource();
            parser.load(dataSource);
        }

        return parser;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Duration in whole seconds becomes the bar maximum, matching the one-second ticks: 125700
        // ms gives a maximum of 125 and a total time formatted from 125 s.
        int duration = (int) (mp.getDuration() / 1000);
        mMediaController_Seekbar.setMax(duration);
        mTextView_TotalTime.setText(TimeUtil.formatTimeBySecond(duration));
        mImageView_PlayPause.setEnabled(true);
        // Hiding the cover lets the video surface show.
        mImageView_Video.setVisibility(View.INVISIBLE);
    }

    @Override
    public void prepared() {

    }

    @Override
    public void updateTimer(DanmakuTimer timer) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayWhenResume) {
            resumePlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read before pausePlay, which stops the video and would make isPlaying false.
        mPlayWhenResume = mVideoView.isPlaying();
        pausePlay();
    }

    private void showVideoCompleteDialog() {
        // The dialog and its two listeners are built only once.
        if (mCompleteDialog == null) {
            View.OnClickListener closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close dismisses the dialog and ends the page; replay dismisses it and
                    // restarts from zero.
                    if (ClickUtils.isClickable()) {
                        if (mCompleteDialog != null) {
                            mCompleteDialog.dismiss();
                        }
                        finish();
                    }
                }
            };
            View.OnClickListener replayListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isClickable()) {
                        if (mCompleteDialog != null) {
                            mCompleteDialog.dismiss();
                        }
                        replayVideo();
                    }
                }
            };
            mCompleteDialog = DialogUtil.showVideCompleteDialog(this, closeListener, replayListener);
        }
        mCompleteDialog.show();
    }

    private void replayVideo() {
        // Restarts the same source without setting the path again: cover hidden, bar and player
        // back to 0, and the progress loop rescheduled one second out.
        mImageView_Video.setVisibility(View.INVISIBLE);
        mVideoView.setScreenOnWhilePlaying(true);
        mMediaController_Seekbar.setProgress(0);
        mVideoView.seekTo(0L);
        mVideoView.requestFocus();
        mVideoView.start();
        mMainHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 1000);
    }

    @Override
    public void responseSuccess(BaseBean baseBean) {
        // The product-detail and danmaku requests both report here, so the bean type picks the
        // branch.
        if (baseBean instanceof JadeiteDetailBean) {
            // Stock is rechecked on the returned detail. Empty stock disables buying instead of
            // opening the order. An error reply carries no detail and fails the buy.
            if (!baseBean.isSuccess()) {
                ToastUtil.show(R.string.buy_fail);
            } else if (isStorageEmpty(((JadeiteDetailBean) baseBean))) {
                ToastUtil.show(R.string.goods_storage_empty);
                setViewState(false);
            } else {
                // Name, price and image come from the fresh reply, while the id is the one this
                // page was opened with; the page finishes once the order screen starts.
                JadeiteDetailBean.JadeiteDetail detailBean = ((JadeiteDetailBean) baseBean).getDatas().getGoods_info();
                double price = detailBean.getGoods_price();
                String goodsName = detailBean.getGoods_name();
                String goodsImg = detailBean.getGoods_image();
                Intent intent = new Intent(this, EnsureOrderActivity.class);
                intent.putExtra("key_goods_id", mGoodsIds);
                intent.putExtra("key_goods_name", goodsName);
                intent.putExtra("key_goods_price", price);
                intent.putExtra("key_goods_img", goodsImg);
                ActivityTrans.startActivityRightIn(this, intent);
                finish();
            }
        } else if (baseBean instanceof DanmakuBean) {
            String danmaku = DanmakuUtils.formatDanmaku(((DanmakuBean) baseBean));
            Logger.i(TAG, "danmaku = " + danmaku);
            if (!TextUtils.isEmpty(danmaku)) {
            }
        }
    }

    /**
     * Missing or empty stock counts as 0 and so is empty: "3" is not empty, while "0" or a
     * negative value is. A non-numeric value throws from parseInt.
     */
    private boolean isStorageEmpty(JadeiteDetailBean detailBean) {
        String goodsStorage = detailBean.getDatas().getGoods_info().getGoods_storage();
        int storage = 0;
        if (!TextUtils.isEmpty(goodsStorage)) {
            storage = Integer.parseInt(goodsStorage);
        }
        return storage <= 0;
    }

    /**
     * Only the buy button follows the stock state; the playback controls are unaffected.
     */
    private void setViewState(boolean state) {
        mButton_Buy.setEnabled(state);
    }

    /**
     * Both requests share this handler, so any network failure shows the buy-failure toast.
     */
    @Override
    public void failure(VolleyError volleyError) {
        ToastUtil.show(R.string.buy_fail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued tick so the handler no longer touches the views once the page is gone.
        mMainHandler.removeMessages(MSG_SHOW_PROGRESS);
    }
}
