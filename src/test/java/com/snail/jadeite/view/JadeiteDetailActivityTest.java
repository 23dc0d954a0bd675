/*
 * Opens JadeiteDetailActivity either as a crowd item or as a product of type 2 and checks its
 * header, pictures, video playback, comment paging and comment posting. It also checks the failure
 * paths when the app is offline or JadeiteServer fails a path. open() stores the activity and its
 * LoadMoreListView in fields that every other helper reads, so each test must call it first. The
 * header is list item 0, and comments() counts only the adapter wrapped by HeaderViewListAdapter.
 * loadMore() simulates reaching the end of the list, and writeComment() fills in and submits the
 * comment dialog.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.RatingBar;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.bean.CommentBean;
import com.snail.jadeite.stubserver.JadeiteServer;
import com.snail.jadeite.utils.IntentUtils;
import com.snail.jadeite.widget.LoadMoreListView;
import com.snail.jadeite.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class JadeiteDetailActivityTest extends AppTestCase {

    /**
     * Set by open() and used by comments(), loadMore() and the tests.
     */
    private JadeiteDetailActivity detail;
    private LoadMoreListView list;

    private View open(boolean crowd, int id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (crowd) {
            IntentUtils.startCrowdJadeiteDetailActivity(host, id);
        } else {
            IntentUtils.startProductDetailActivity(host, 2, id);
        }
        detail = (JadeiteDetailActivity) next(host);
        list = (LoadMoreListView) detail.findViewById(R.id.jadeite_detail_listview);
        // Position 0 is the header view, which the tests search for titles and the picture strip.
        return list.getAdapter().getView(0, null, list);
    }

    private int comments() {
        // The wrapped adapter leaves out the header and the load-more footer, so its count is the
        // number of comments loaded.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private void loadMore() {
        // Selecting the last row and idling the main looper lays out the list; the explicit IDLE
        // scroll state then runs the list's load-more check, since no real scroll happens.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private Dialog writeComment(String text) {
        detail.findViewById(R.id.post_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit_text)).setText(text);
        dialog.findViewById(R.id.comment_done).performClick();
        return dialog;
    }

    @Test
    public void showsPicturesVideoAndCommentsAndPlaysTheVideo() {
        View header = open(true, 200001);
        waitFor(() -> shows(header, "暗料原石·木那场口") && comments() == 1);
        ViewGroup strip = (ViewGroup) ((ViewGroup) header.findViewById(R.id.multi_image)).getChildAt(0);
        // The strip holds three children; the test treats child 0 as the video thumbnail and
        // children 1 and 2 as pictures, which is why the picture intent carries 2 URLs and
        // position 0.
        assertEquals(3, strip.getChildCount());

        strip.getChildAt(1).performClick();
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(2, pictures.getStringArrayExtra("key_pic_urls").length);
        assertEquals(0, pictures.getIntExtra("key_pager_position", -1));

        // Nobody is logged in here, so the comment button opens LoginActivity instead of a dialog.
        detail.findViewById(R.id.post_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        strip.getChildAt(0).findViewById(R.id.video_thum).performClick();
        String url = shadowOf(detail).peekNextStartedActivity().getStringExtra("key_video_url");
        assertTrue(url.endsWith("/media/sample.mp4"));
        // ShadowMediaPlayer needs media info for this URL to prepare it: 5000 ms long with a 100
        // ms preparation delay, which is why 100 ms later the video is playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 100));
        VideoPlayerActivity player = (VideoPlayerActivity) next(detail);
        assertTrue(shows(player.findViewById(R.id.base_toolbar), "暗料原石·木那场口"));
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        SurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
        // The fake surface holder never calls its callbacks by itself; calling surfaceCreated lets
        // VideoView start opening the player.
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        View buffering = player.findViewById(R.id.buffering_indicator);
        View pause = player.findViewById(R.id.mediacontroller_play_pause);
        assertEquals(View.VISIBLE, buffering.getVisibility());
        pass(Duration.ofMillis(100));
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, buffering.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());
        pause.performClick();
        assertFalse(video.isPlaying());
        assertTrue(pause.isSelected());
        // After 3 s without input, the play/pause button is hidden as INVISIBLE.
        pass(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, pause.getVisibility());
    }

    @Test
    public void pagesCommentsAndPostsARatedComment() {
        logIn();
        View header = open(false, 100001);
        waitFor(() -> shows(header, "进度：80%"));
        View post = detail.findViewById(R.id.post_comment);
        // The comment button starts fully transparent and only appears once the list is scrolled
        // to its end.
        assertEquals(0f, post.getAlpha(), 0);
        // Product 100001 gives 20 comments on the first page and 23 after one more page; a further
        // idle scroll leaves 23, so paging stops at the end.
        waitFor(() -> comments() == 20);
        list.setSelection(list.getCount() - 1);
        pass(Duration.ofSeconds(1));
        assertEquals(1f, post.getAlpha(), 0);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> comments() == 23);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        pass(Duration.ofMillis(100));
        assertEquals(23, comments());

        post.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_comment)).setRating(4);
        assertTrue(shows(dialog.findViewById(R.id.comment_level), "满意"));
        dialog.findViewById(R.id.comment_done).performClick();
        // A rating with empty text keeps the dialog open; only after text is entered does done
        // close it.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.comment_edit_text)).setText("颜色很正，推荐");
        dialog.findViewById(R.id.comment_done).performClick();
        assertFalse(dialog.isShowing());
        // After a post the comments reload from the first page, so the count drops back to 20 and
        // the new comment is at position 1, right after the header.
        waitFor(() -> comments() == 20);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        CommentBean.Comment mine = (CommentBean.Comment) list.getItemAtPosition(1);
        assertEquals("颜色很正，推荐", mine.getContent());
        assertEquals("翠友小李", mine.getUserName());
        assertEquals(4, mine.getStar(), 0);
    }

    @Test
    public void commentButtonWaitsForTheDetail() {
        logIn();
        offline();
        // The detail never loads while offline, so the comment button opens no dialog.
        open(false, 100001);
        detail.findViewById(R.id.post_comment).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedDetailHidesTheLoadingIndicator() {
        offline();
        open(false, 100001);
        waitFor(() -> detail.findViewById(R.id.loading_progress).getVisibility() == View.GONE);
        assertEquals(detail.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCommentPageLoadsOnTheNextScroll() {
        open(false, 100001);
        waitFor(() -> comments() == 20);
        offline();
        loadMore();
        final View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        waitFor(() -> footer.getVisibility() == View.GONE);
        // The failed page hides the footer; once the server address property is restored, loadMore
        // runs inside the wait, because one scroll may come before the list is ready to load
        // again.
        System.setProperty("jadeite.server", JadeiteServer.start()); // back online
        waitFor(() -> {
            loadMore();
            return comments() == 23;
        });
    }

    @Test
    public void unsuccessfulCommentPageLoadsOnTheNextScroll() {
        open(false, 100001);
        waitFor(() -> comments() == 20);
        // With this comment page path failing, the load ends in a toast; after clearing the
        // failure, later scrolls still fetch the page, so a failure does not skip it.
        JadeiteServer.setFailing("/comment/page/video");
        loadMore();
        waitFor(() -> "加载评论失败：服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        JadeiteServer.setFailing(null);
        waitFor(() -> {
            loadMore();
            return comments() == 23;
        });
    }

    @Test
    public void rejectedCommentIsNotReportedAsPosted() {
        logIn();
        View header = open(false, 200003);
        waitFor(() -> shows(header, "暗料原石·后江场口"));
        // Nobody has rated it yet, so the untouched rating is 0 stars, which the server refuses.
        writeComment("颜色很正");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("评价失败:请选择1到5星评分", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCommentPostIsReported() {
        logIn();
        View header = open(false, 200001);
        waitFor(() -> shows(header, "暗料原石·木那场口") && comments() == 1);
        offline();
        writeComment("颜色很正");
        // String.valueOf turns a missing toast into "null", so startsWith does not throw before
        // the toast appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("评价失败:"));
    }
}
