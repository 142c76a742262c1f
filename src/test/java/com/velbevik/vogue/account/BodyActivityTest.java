/*
 * Tests BodyActivity's wheel rows: each pick shows a formatted value, is sent to the server and is
 * stored on the phone. A profile() call after opening and after each pick waits until the screen's
 * requests have been answered, so every update lands before the next pick. The second test stores
 * the user id "999999" and expects the server to refuse the edit, with its message shown as a
 * toast.
 */
package com.velbevik.vogue.account;

import static com.velbevik.vogue.account.Accounts.assertText;
import static com.velbevik.vogue.account.Accounts.pick;
import static com.velbevik.vogue.account.Accounts.profile;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Body measurements: each wheel pick is shown, sent through "UserProfileUpdate" and stored. */
@RunWith(RobolectricTestRunner.class)
public class BodyActivityTest {

    @Rule
    public StandIns servers = new StandIns();

    @Test
    public void eachPickIsShownSavedOnTheServerAndStored() throws Exception {
        String userid = Accounts.logIn(servers).getUserid();
        BodyActivity body = Robolectric.buildActivity(BodyActivity.class).setup().get();
        // This waits for the screen's first profile fetch before any pick.
        profile(userid);

        pick(body, R.id.layout_edit_height, 30);
        profile(userid);
        pick(body, R.id.layout_edit_weight, 45);
        profile(userid);
        pick(body, R.id.layout_edit_sleeve, 25);
        UserInfo kept = profile(userid);

        // On this screen, wheel index 30 showed 170cm, index 45 showed 52.5kg and index 25 showed
        // 60cm.
        assertText("170cm", body, R.id.tv_user_height);
        assertText("52.5kg", body, R.id.tv_user_weight);
        assertText("60cm", body, R.id.tv_user_sleeve);
        assertEquals(170, kept.getHeight());
        assertEquals(52.5, kept.getWeight(), 0);
        assertEquals("60cm", kept.getSleeve());
        // The image file screen reads the body line back from what is stored on the phone.
        assertEquals(170, UserConfig.getInstance().getUserInfo().getHeight());

        // A new screen shows what the server keeps.
        Accounts.logIn(userid);
        // The stored user now has only an id, so the weight shown must come from the server.
        BodyActivity again = Robolectric.buildActivity(BodyActivity.class).setup().get();
        profile(userid);
        // Runs the fetch callback on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertText("52.5kg", again, R.id.tv_user_weight);
    }

    @Test
    public void aRefusedEditShowsTheServersMessage() throws Exception {
        Accounts.logIn("999999");
        BodyActivity body = Robolectric.buildActivity(BodyActivity.class).setup().get();
        pick(body, R.id.layout_edit_shoes, 5);
        profile("999999");
        // profile() waits for the refused update; idle then shows the toast with the server's
        // message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please log in", ShadowToast.getTextOfLatestToast());
    }
}
