/*
 * Checks that FeedbackActivity turns away blank input, sends typed feedback without a phone number
 * when nobody is logged in, and sends the account's phone after logIn. It also checks that
 * destroying the screen while a request is still in flight does not stop that request from
 * reaching the server. Each test opens the activity with open(), fills in and submits the form
 * with send(), and reads what JadeiteServer received with stored().
 */
package com.snail.jadeite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.model.api.VolleySington;
import com.snail.jadeite.stubserver.JadeiteServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class FeedbackActivityTest extends AppTestCase {

    private static FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
    }

    /** The feedback the stand-in has stored. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> stored() throws Exception {
        // Reads JadeiteServer's static "store" field (hence get(null)) and then that object's
        // "feedback" list by reflection; if either field is renamed, this throws
        // NoSuchFieldException.
        Field store = JadeiteServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(null);
        Field feedback = s.getClass().getDeclaredField("feedback");
        feedback.setAccessible(true);
        // The list returned is the server's own list, so sizes read after each send include every
        // post made so far in the test.
        return (List<JSONObject>) feedback.get(s);
    }

    /**
     * The text must be set before the click, because the activity reads the field when the send
     * button is tapped.
     */
    private static void send(FeedbackActivity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.et_content)).setText(text);
        feedback.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void sendsFeedbackAnonymouslyOrWithTheUser() throws Exception {
        FeedbackActivity anonymous = open();
        // Three spaces count as no input: a toast is shown and nothing is stored.
        send(anonymous, "   ");
        assertEquals(anonymous.getString(R.string.feedback_no_input), ShadowToast.getTextOfLatestToast());
        assertTrue(shows(anonymous.getWindow().getDecorView(), "247"));
        assertEquals(0, stored().size());

        send(anonymous, "希望多上些原石直播");
        assertTrue(shows(anonymous.getWindow().getDecorView(), "241"));
        // The activity finishes only after a successful reply, so the toast and stored entry are
        // checked after this wait.
        waitFor(anonymous::isFinishing);
        assertEquals(anonymous.getString(R.string.feed_back_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
        assertNull(stored().get(0).getString("phone"));

        logIn();
        FeedbackActivity user = open();
        send(user, "发货很快");
        waitFor(user::isFinishing);
        // Index 1, because the anonymous entry from earlier in this test is still at index 0.
        assertEquals(PHONE, stored().get(1).getString("phone"));
        assertEquals("发货很快", stored().get(1).getString("content"));
    }

    @Test
    public void leavingBeforeTheReplyIsSafe() throws Exception {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup();
        // A one-element array lets the lambda set a flag, since captured locals must be
        // effectively final.
        boolean[] replied = {false};
        VolleySington.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .addRequestFinishedListener(request -> replied[0] = true);
        send(controller.get(), "发货很快");
        // The activity is destroyed before the reply arrives, so the test passes only if
        // delivering that reply throws nothing and the server still stored the post.
        controller.pause().stop().destroy();
        waitFor(() -> replied[0]);
        assertEquals(1, stored().size());
    }
}
