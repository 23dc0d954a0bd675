/*
 * Tests CommentActivity, the goods comment form. The first test starts from StoneDetailActivity.
 * There the comment button sends a logged-out user to LoginActivity. Once logged in, the form
 * counts down the characters left and enables submit only with non-blank text and a rating, and
 * after submitting, the detail reloads with the new comment first. The other tests check that a
 * draft left with back is kept per goods id, and that a submit with an emptied login token toasts
 * the token error and logs in again. comment builds the form with the goods id under key_param1.
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.JadeiteApi;
import com.snail.jadeite.model.bean.CommentBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CommentActivityTest extends AppTestCase {

    /** The screen as IntentUtils.startCommentActivity opens it. */
    private static ActivityController<CommentActivity> comment(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("key_param1", goodsId);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup();
    }

    private static String text(CommentActivity c, int id) {
        return ((TextView) c.findViewById(id)).getText().toString();
    }

    @Test
    public void commentFromTheDetailShowsInItsCommentsAndStars() {
        final StoneDetailActivity detail = StoneDetailActivityTest.open("100002", false);
        waitFor(() -> StoneDetailActivityTest.comments(detail) == 2);
        detail.findViewById(R.id.stone_detail_comment).performClick();
        // Without a login, the tap starts LoginActivity instead of the form.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        logIn();
        allowTap();
        detail.findViewById(R.id.stone_detail_comment).performClick();
        final CommentActivity c = (CommentActivity) next(detail);
        // The counter starts at 250, and the seven-character text brings it down to 243.
        assertEquals("还可以输入250字", text(c, R.id.comment_num_text));
        EditText content = c.findViewById(R.id.comment_content_et);
        content.setText("颜色比想象的淡");
        assertEquals("还可以输入243字", text(c, R.id.comment_num_text));
        // Text alone leaves submit disabled; it turns on only once a rating is also set, shown
        // here as 1分.
        assertFalse(c.findViewById(R.id.right_menu).isEnabled());
        ((RatingBar) c.findViewById(R.id.comment_rating_bar)).setRating(1);
        assertEquals("1分", text(c, R.id.comment_grade_text));
        assertTrue(c.findViewById(R.id.right_menu).isEnabled());
        // Text made only of spaces counts as empty and turns submit off again.
        content.setText("   ");
        assertFalse(c.findViewById(R.id.right_menu).isEnabled());
        content.setText("颜色比想象的淡");

        allowTap();
        c.findViewById(R.id.right_menu).performClick();
        waitFor(c::isFinishing);
        assertEquals(c.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
        // The detail reloads: the new comment comes first and the average falls from 4.5 to 3.3.
        waitFor(() -> StoneDetailActivityTest.comments(detail) == 3 && StoneDetailActivityTest.lastStar(detail) == R.drawable.star_10_0);
        ListView list = detail.findViewById(R.id.detail_stone_list_view);
        CommentBean.Comment first = (CommentBean.Comment) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
        assertEquals("颜色比想象的淡", first.getContent());
        // Advancing the clock by 1100 ms lets the list's delayed scroll run, after which the first
        // visible position is the first row under the headers.
        pass(Duration.ofMillis(1100));
        assertEquals(list.getHeaderViewsCount(), list.getFirstVisiblePosition());
    }

    @Test
    public void draftLeftOnBackComesBackForThatGoods() {
        logIn();
        ActivityController<CommentActivity> first = comment("100002");
        ((EditText) first.get().findViewById(R.id.comment_content_et)).setText("还在考虑");
        ((RatingBar) first.get().findViewById(R.id.comment_rating_bar)).setRating(3);
        // Back stores the draft; the controller is then paused, stopped and destroyed so the next
        // instance starts fresh and can only get the draft from storage.
        first.get().onBackPressed();
        first.pause().stop().destroy();

        CommentActivity again = comment("100002").get();
        assertEquals("还在考虑", text(again, R.id.comment_content_et));
        assertEquals(3f, ((RatingBar) again.findViewById(R.id.comment_rating_bar)).getRating(), 0.01f);
        // The restored text and rating of 3 enable submit straight away.
        assertTrue(again.findViewById(R.id.right_menu).isEnabled());
        // Goods 100004 opens with an empty field, so drafts are not shared between goods.
        assertEquals("", text(comment("100004").get(), R.id.comment_content_et));
    }

    @Test
    public void lostTokenShowsTheErrorAndLogsInAgain() {
        logIn();
        // Clearing only the token leaves the saved account in place, which is what lets the app
        // log in again after the error.
        JadeiteApi.S_LOGIN_TOKEN = "";
        CommentActivity c = comment("100002").get();
        ((EditText) c.findViewById(R.id.comment_content_et)).setText("好");
        ((RatingBar) c.findViewById(R.id.comment_rating_bar)).setRating(5);
        allowTap();
        c.findViewById(R.id.right_menu).performClick();
        // The wait ends once a new token is set; showedToast is used because later toasts may
        // follow the error one.
        waitFor(() -> !JadeiteApi.S_LOGIN_TOKEN.isEmpty());
        assertTrue(ShadowToast.showedToast(c.getString(R.string.login_token_error)));
    }
}
