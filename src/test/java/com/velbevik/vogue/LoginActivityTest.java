/*
 * Exercises LoginActivity against the backend of the StandIns rule. setUp clears the saved user
 * and builds a fresh activity. type fills an EditText, click presses a view and returns the latest
 * toast, and requestCaptcha asks for a code and reads the one the backend recorded for MOBILE. The
 * tests cover a first login, the order of the field checks, a wrong captcha and a captcha request
 * that fails.
 */
package com.velbevik.vogue;

import static com.velbevik.vogue.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velbevik.vogue.account.AccountActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in with the SMS captcha against the backend stand-in, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String MOBILE = "13912345678";

    @Rule
    public StandIns servers = new StandIns();

    private LoginActivity login;

    @Before
    public void setUp() {
        Host.device();
        // The app keeps its user for the process; each test starts logged out.
        UserConfig.getInstance().clearUserInfo();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * The returned toast may be left over from an earlier action if this click shows none.
     */
    private String click(int id) {
        login.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String requestCaptcha() throws Exception {
        type(R.id.et_phone_num, MOBILE);
        click(R.id.btn_get_captcha);
        // The code appears on the backend only after the request arrives, so it is polled.
        await(() -> servers.backend.captcha(MOBILE) != null);
        return servers.backend.captcha(MOBILE);
    }

    @Test
    public void captchaThenLoginSavesTheUserAndOpensTheAccountOnFirstLogin() throws Exception {
        String captcha = requestCaptcha();
        // The button's countdown has started: its text ends with the seconds suffix.
        await(() -> login.captchaButton.getText().toString().endsWith(login.getString(R.string.str_second)));
        type(R.id.et_captcha, captcha);
        click(R.id.btn_login);
        // The progress overlay shows as soon as login is pressed, before the answer arrives.
        assertEquals(View.VISIBLE, login.findViewById(R.id.progressbar_layout).getVisibility());
        await(login::isFinishing);

        assertEquals(servers.backend.userFor(MOBILE), UserConfig.getInstance().getUserId());
        assertEquals(MOBILE, UserConfig.getInstance().getUserInfo().getNickname());
        Intent account = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        // A first login opens the account screen flagged as first.
        assertTrue(account.getBooleanExtra("extra_is_first_login", false));
        assertEquals(login.getString(R.string.str_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldsAreCheckedBeforeAnyRequestAndTheAgreementOpensAsAPage() {
        assertEquals(login.getString(R.string.str_phone_empty), click(R.id.btn_get_captcha));
        assertEquals(login.getString(R.string.str_phone_empty), click(R.id.btn_login));
        // Seven digits fail the format check.
        type(R.id.et_phone_num, "1391234");
        assertEquals(login.getString(R.string.str_err_phone), click(R.id.btn_login));
        type(R.id.et_phone_num, MOBILE);
        assertEquals(login.getString(R.string.str_captcha_empty), click(R.id.btn_login));
        type(R.id.et_captcha, "123456");
        ((CheckBox) login.findViewById(R.id.chb_agree)).setChecked(false);
        assertEquals(login.getString(R.string.str_agree_user_agreement), click(R.id.btn_login));
        // The overlay never showing means every refusal above came from the local checks, before
        // any request.
        assertEquals(View.GONE, login.findViewById(R.id.progressbar_layout).getVisibility());

        login.findViewById(R.id.tv_user_agreement).performClick();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(login.getString(R.string.str_user_agreement), agreement.getStringExtra("extra_title"));
    }

    @Test
    public void aWrongCaptchaIsRefused() throws Exception {
        String captcha = requestCaptcha();
        // Picks a code sure to differ from the real one.
        type(R.id.et_captcha, captcha.equals("000000") ? "111111" : "000000");
        click(R.id.btn_login);
        await(() -> "Wrong captcha".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserConfig.getInstance().isLoggedIn());
        // After the refusal the progress overlay is hidden again.
        assertEquals(View.GONE, login.findViewById(R.id.progressbar_layout).getVisibility());
    }

    @Test
    public void aCaptchaThatCannotBeSentLetsTheButtonAskAgain() throws Exception {
        // With the backend stopped, the captcha request fails.
        servers.backend.stop();
        type(R.id.et_phone_num, MOBILE);
        click(R.id.btn_get_captcha);
        // As on a phone, the countdown has begun before the refusal is handled.
        for (int i = 0; i < 2000 && login.requestState <= 0; i++) {
            // Waits up to 2000 × 10 ms = 20 s for requestState to turn positive, that is, for the
            // countdown to start. If it never does, the loop simply ends.
            Thread.sleep(10);
        }
        await(() -> login.getString(R.string.str_get_captcha_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The failure has reset requestState, so the button can ask again.
        assertTrue(login.requestState <= 0);
    }
}
