/*
 * Robolectric tests of the user profile screen, using native graphics so pictures are compared by
 * real pixels. The first test opens the screen from the main screen, renames the user through the
 * name dialog and returns a picked image to the avatar, then polls until the stored user info, the
 * profile and the main menu all show the change. The second test points the server property at an
 * unreachable address, so the same rename must show a failure toast and leave the stored nickname
 * as it was.
 */
package com.snail.jadeite.view;

import static com.snail.jadeite.view.LoginActivityTest.tap;
import static com.snail.jadeite.view.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.view.manage.UserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

/** Native graphics, so that the pictures shown are decoded for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest extends AppTestCase {

    /** The colour in the middle of the picture an ImageView shows, or of the picture at a URL. */
    static int centre(Object from) throws Exception {
        // A String is read as a URL and its picture is downloaded and decoded, while an ImageView
        // yields a bitmap only when its drawable is a BitmapDrawable.
        Bitmap b = from instanceof String ? BitmapFactory.decodeStream(new URL((String) from).openStream())
                : ((ImageView) from).getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) ((ImageView) from).getDrawable()).getBitmap() : null;
        // Samples the middle pixel, so a 100 by 60 bitmap gives pixel (50, 30); with no bitmap the
        // result is 1, whose alpha of 0 is never near an opaque pixel, so polling goes on until a
        // picture is shown.
        return b == null ? 1 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Whether two colours are about the same (Glide decodes opaque pictures to RGB 565). */
    static boolean near(int a, int b) {
        // Each of the four channels must differ by less than 8, so red 200 against 207 passes and
        // 200 against 208 fails, which tolerates the low bits RGB 565 drops.
        return Math.abs(Color.alpha(a) - Color.alpha(b)) < 8 && Math.abs(Color.red(a) - Color.red(b)) < 8
                && Math.abs(Color.green(a) - Color.green(b)) < 8 && Math.abs(Color.blue(a) - Color.blue(b)) < 8;
    }

    /**
     * Expects the name dialog to be the most recently shown dialog when it fills in the name and
     * presses the set button.
     */
    static void rename(Activity activity, String name) {
        tap(activity, R.id.profile_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.btn_set).performClick();
    }

    @Test
    public void changeNicknameAndHeadPicture() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.rl_user_info);
        Activity info = next(main);
        assertTrue(shows(info.findViewById(R.id.profile_name), "翠友小李"));
        assertTrue(shows(info.findViewById(R.id.profile_phone), PHONE));
        ImageView avatar = info.findViewById(R.id.profile_avatar);
        // The avatar loads asynchronously, so this polls until it matches the picture at the
        // stored headPic URL.
        waitFor(() -> near(centre(avatar), centre(UserManage.getInstance().getUserInfo().headPic)));

        rename(info, "玉友");
        // The rename must also reach the already running main screen's menu, which may update
        // later than the profile.
        waitFor(() -> shows(main.findViewById(R.id.main_menu_name), "玉友"));
        assertTrue(shows(info.findViewById(R.id.profile_name), "玉友"));

        tap(info, R.id.profile_avatar);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Kept before the result is delivered, so the wait below can tell when the stored picture
        // has changed.
        String oldPic = UserManage.getInstance().getUserInfo().headPic;
        // Delivers an OK result carrying a content URI, as the image picker would.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitFor(() -> !oldPic.equals(UserManage.getInstance().getUserInfo().headPic));
        int uploaded = centre(UserManage.getInstance().getUserInfo().headPic);
        // Proves the uploaded picture really differs, so the two waits below show a real change
        // and not the old image.
        assertFalse(near(uploaded, centre(oldPic)));
        waitFor(() -> near(centre(avatar), uploaded));
        waitFor(() -> near(centre(main.findViewById(R.id.main_menu_header)), uploaded));
    }

    @Test
    public void failedSubmitIsReported() {
        logIn();
        Activity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("key_phone_num", PHONE)).setup().get();
        String server = System.getProperty("jadeite.server");
        // Loopback port 1 refuses the connection, so the submit fails, and the finally block
        // restores the address for later tests even if the wait times out.
        System.setProperty("jadeite.server", "http://127.0.0.1:1");
        try {
            rename(info, "玉友");
            waitFor(() -> "提交失败".equals(toast()));
        } finally {
            System.setProperty("jadeite.server", server);
        }
        // A failed submit must not change the locally stored nickname.
        assertEquals("翠友小李", UserManage.getInstance().getUserInfo().nickName);
    }
}
