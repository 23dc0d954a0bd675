/*
 * Robolectric tests of the video screen reached from a goods detail's banner. videoIntent captures
 * the intent the detail starts and registers its video URL with ShadowMediaPlayer as 30 000 ms
 * long with a 100 ms preparation delay, and play then starts the screen, fakes the surface
 * creation and waits out that delay. The tests cover playing, pausing, seeking, the end-of-video
 * replay dialog, controls disabled for a panic item, and the buy button for a logged-out user, a
 * logged-in user, stock sold elsewhere and a failing stock check.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.stubserver.JadeiteServer;
import com.snail.jadeite.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class VideoActivityTest extends AppTestCase {

    /** The intent the detail's video page sends, with the 30 s video registered with the player. */
    private static Intent videoIntent(boolean panic) {
        StoneDetailActivity detail = StoneDetailActivityTest.open("200001", panic);
        StoneDetailActivityTest.tapBanner(detail, 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // MediaInfo takes the duration and then the preparation delay, both in ms, so the player
        // reports a 30 s video that is ready 100 ms after preparing starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("key_goods_video_url")),
                new ShadowMediaPlayer.MediaInfo(30000, 100));
        return intent;
    }

    /** Starts the screen, shows its surface and lets the player prepare. */
    private static VideoActivity play(Intent intent) {
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Robolectric never creates a surface by itself, so every registered callback is told that
        // one exists, and the 100 ms pass then covers the preparation delay.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((VideoView) a.findViewById(R.id.video_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        pass(Duration.ofMillis(100));
        return a;
    }

    private static void touchTap(View v) {
        long t = SystemClock.uptimeMillis();
        // Real down and up events are sent instead of performClick, so a view that is not
        // clickable really ignores the tap; idling the main looper then runs whatever the events
        // posted.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void playsPausesSeeksAndOffersReplayAtTheEnd() {
        Intent intent = videoIntent(false);
        assertTrue(intent.getStringExtra("key_goods_video_url").endsWith("/media/sample.mp4"));
        VideoActivity a = play(intent);
        VideoView video = a.findViewById(R.id.video_view);
        SeekBar bar = a.findViewById(R.id.mediacontroller_seekbar);
        View playPause = a.findViewById(R.id.mediacontroller_play_pause);
        // The bar counts whole seconds, so a 30 000 ms video gives a maximum of 30 and a total
        // time of 00:30.
        assertEquals(30, bar.getMax());
        assertEquals("00:30", ((TextView) a.findViewById(R.id.mediacontroller_time_total)).getText().toString());
        assertTrue(video.isPlaying());
        pass(Duration.ofMillis(6000));
        assertEquals(5, bar.getProgress());

        allowTap();
        playPause.performClick();
        assertFalse(video.isPlaying());
        pass(Duration.ofMillis(2000));
        // While paused, two more seconds pass and the progress does not move.
        assertEquals(5, bar.getProgress());

        // Dragging the bar to 20 s and playing goes on from there to the end.
        bar.setProgress(20);
        // The seek is made by the listener's stop-tracking call, as at the end of a drag, so it is
        // invoked directly after the progress is set.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Position 20 on the bar is 20 s, that is 20 000 ms.
        assertEquals(20000, video.getCurrentPosition());
        allowTap();
        playPause.performClick();
        assertTrue(video.isPlaying());
        // 10 500 ms covers the 10 s left from 20 s to the end, plus some margin, so completion
        // shows the end dialog.
        pass(Duration.ofMillis(10500));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_video).getVisibility());

        allowTap();
        end.findViewById(R.id.btn_set).performClick();
        assertTrue(video.isPlaying());
        // Replay restarts from the beginning, and the 30 500 ms pass below plays the whole video,
        // so the end dialog shows again.
        assertEquals(0, video.getCurrentPosition());
        pass(Duration.ofMillis(30500));
        assertTrue(end.isShowing());
        allowTap();
        end.findViewById(R.id.btn_cancel).performClick();
        assertFalse(end.isShowing());
        // Cancelling the end dialog closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void panicItemDisablesPlayPauseAndSeeking() {
        VideoActivity a = play(videoIntent(true));
        VideoView video = a.findViewById(R.id.video_view);
        assertFalse(a.findViewById(R.id.mediacontroller_play_pause).isClickable());
        assertFalse(a.findViewById(R.id.mediacontroller_seekbar).isEnabled());
        // Even a real touch on the disabled button leaves playback running.
        touchTap(a.findViewById(R.id.mediacontroller_play_pause));
        assertTrue(video.isPlaying());
    }

    @Test
    public void buyFromTheVideo() {
        Intent intent = videoIntent(false);
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        allowTap();
        // Logged out, buying goes to the quick buy screen and this screen finishes.
        a.findViewById(R.id.btn_buy).performClick();
        assertEquals(QuickBuyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        logIn();
        final VideoActivity b = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        allowTap();
        b.findViewById(R.id.btn_buy).performClick();
        // Logged in, buying first checks the goods with the server, so the test waits for the
        // screen to finish before it reads the intent started for the order screen.
        waitFor(b::isFinishing);
        Intent order = shadowOf(b).getNextStartedActivity();
        assertEquals(EnsureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("200001", order.getStringExtra("key_goods_id"));
        assertEquals(8800.0, order.getDoubleExtra("key_goods_price", 0), 0.001);

        // The last piece went elsewhere meanwhile: the re-read stock disables buying.
        final VideoActivity c = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // The stock changes after the screen opened but before the tap, so only a fresh read at
        // tap time can see that the last piece is gone.
        StoneDetailActivityTest.orderedElsewhere("200001");
        allowTap();
        c.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> !c.findViewById(R.id.btn_buy).isEnabled());
        assertEquals(c.getString(R.string.goods_storage_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
    }

    @Test
    public void buyCheckAnsweredWithAnErrorFailsTheBuy() {
        Intent intent = videoIntent(false);
        logIn();
        final VideoActivity a = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Makes the goods detail request fail, so the buy check gets an error response.
        JadeiteServer.setFailing("op=goods_detail");
        allowTap();
        a.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> a.getString(R.string.buy_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
