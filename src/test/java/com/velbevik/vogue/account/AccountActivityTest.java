/*
 * Drives AccountActivity against the StandIns backend, which the rule starts fresh for each test.
 * Each test stores a user through Accounts, opens the screen, acts on it, and reads the server's
 * copy back with Accounts.profile. That call also serves as a barrier: once it returns, the
 * screen's own earlier requests have been answered, so idling the main looper delivers their
 * callbacks. Reopening after Accounts.logIn(userid) stores a user holding only the id, so any name
 * or avatar shown then must come from the server.
 */
package com.velbevik.vogue.account;

import static com.velbevik.vogue.StandIns.await;
import static com.velbevik.vogue.account.Accounts.assertText;
import static com.velbevik.vogue.account.Accounts.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.UserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** My account: the profile from "UserProfile", the nickname, the first-login "next", log out, the avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Rule
    public StandIns servers = new StandIns();

    private static AccountActivity open(boolean firstLogin) {
        // The boolean switches first-login mode: the logout button is hidden and the function text
        // reads "next".
        Intent intent = new Intent().putExtra("extra_is_first_login", firstLogin);
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    @Test
    public void nicknameIsEditedCutToItsLimitAndComesBackFromTheServer() throws Exception {
        // This user comes from the backend for a fixed phone number; its id is used for every
        // later profile lookup.
        String userid = Accounts.logIn(servers).getUserid();
        AccountActivity account = open(false);
        // A user with no address shows str_no_address on the address row.
        assertText(account.getString(R.string.str_no_address), account, R.id.tv_user_address);

        account.findViewById(R.id.layout_edit_name).performClick();
        EditText name = (EditText) account.findViewById(R.id.et_user_name);
        // Characters are appended one at a time, like typing. The input has 24 characters, "Anna
        // Maria Sophia Lo" is the first 20, and going over the limit raises the toast.
        for (char c : "Anna Maria Sophia Louisa".toCharArray()) {
            name.append(String.valueOf(c));
        }
        assertEquals(account.getString(R.string.str_exceed_max_num), ShadowToast.getTextOfLatestToast());
        // The nickname is committed and sent on IME_ACTION_DONE, not while typing.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertText("Anna Maria Sophia Lo", account, R.id.tv_user_name);
        assertEquals("Anna Maria Sophia Lo", profile(userid).getNickname());

        // The stored user now has only an id, so the name on the new screen can only come from its
        // fetch.
        Accounts.logIn(userid);
        AccountActivity again = open(false);
        profile(userid);
        // profile() has waited for the screen's fetch to be answered; idle then runs its callback
        // on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertText("Anna Maria Sophia Lo", again, R.id.tv_user_name);

        again.findViewById(R.id.btn_logout).performClick();
        // Logout finishes the screen and clears the login from UserConfig.
        assertTrue(again.isFinishing());
        assertFalse(UserConfig.getInstance().isLoggedIn());
    }

    @Test
    public void aSelectedPartOfTheNicknameIsDeletedWhole() throws Exception {
        Accounts.logIn(servers);
        AccountActivity account = open(false);
        account.findViewById(R.id.layout_edit_name).performClick();
        EditText name = (EditText) account.findViewById(R.id.et_user_name);
        name.setText("Anna Maria");
        // Deleting the range 0 to 5 removes "Anna " in one edit, leaving "Maria".
        name.getText().delete(0, 5);
        assertEquals("Maria", name.getText().toString());
    }

    @Test
    public void firstLoginAsksForANameBeforeNext() throws Exception {
        String userid = Accounts.logIn(servers).getUserid();
        AccountActivity account = open(true);
        assertEquals(View.GONE, account.findViewById(R.id.btn_logout).getVisibility());
        View next = account.findViewById(R.id.function_text);
        assertText(account.getString(R.string.str_next), account, R.id.function_text);

        next.performClick();
        assertEquals(account.getString(R.string.str_please_input_name), ShadowToast.getTextOfLatestToast());
        // A blank name blocks "next": a toast appears and the screen stays open.
        assertFalse(account.isFinishing());

        account.findViewById(R.id.layout_edit_name).performClick();
        ((EditText) account.findViewById(R.id.et_user_name)).setText("Lin");
        next.performClick();
        assertTrue(account.isFinishing());
        // With a name entered, "next" finishes the screen and the name reaches the server.
        assertEquals("Lin", profile(userid).getNickname());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        String userid = Accounts.logIn(servers).getUserid();
        AccountActivity account = open(false);
        account.findViewById(R.id.layout_edit_head).performClick();
        assertEquals(View.VISIBLE, account.findViewById(R.id.head_option).getVisibility());
        account.findViewById(R.id.from_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of looper time the option panel's shadow overlay is hidden again.
        assertEquals(View.GONE, account.findViewById(R.id.shadow).getVisibility());

        ShadowActivity.IntentForResult gallery = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A 400 by 300 JPEG stands for the gallery's choice.
        File picked = Accounts.photo("picked.jpg", 400, 300);
        // An OK result with the file's Uri makes the account screen start the crop activity for a
        // result.
        shadowOf(account).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        // The crop screen is built from the account screen's own intent; tapping clip finishes it
        // with the cropped file's path under "extra_file_name".
        HeadCropActivity cropper = Robolectric.buildActivity(HeadCropActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.tv_clip).performClick();
        assertTrue(cropper.isFinishing());
        Intent cropped = shadowOf(cropper).getResultIntent();
        // The clip's size is kept so the avatar shown later can be matched against it.
        Bitmap clip = BitmapFactory.decodeFile(cropped.getStringExtra("extra_file_name"));
        shadowOf(account).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), cropped);

        await(() -> {
            // BooleanSupplier cannot throw checked exceptions, so an interrupt is rethrown
            // unchecked; the loop polls until the server reports an icon.
            try {
                return profile(userid).getIcon() != null;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });

        // Another visit fetches the avatar the server keeps.
        Accounts.logIn(userid);
        // The stored user has no icon, so the avatar shown must be fetched; Accounts.logIn also
        // emptied the download cache.
        assertNull(UserConfig.getInstance().getUserInfo().getIcon());
        ImageView icon = (ImageView) open(false).findViewById(R.id.iv_user_icon);
        // The bitmap arrives after the screen opens, so the test waits until the drawable has the
        // clip's width and then compares the height.
        await(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == clip.getWidth());
        assertEquals(clip.getHeight(), ((BitmapDrawable) icon.getDrawable()).getBitmap().getHeight());
    }
}
