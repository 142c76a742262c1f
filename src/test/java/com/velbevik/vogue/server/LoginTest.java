/*
 * Checks the captcha login against the backend through RPCClient. requestCaptcha asks for a code,
 * then reads the code that was issued from the backend's record, and login submits a code. The
 * test shows that a wrong code is refused with a message and that the issued code logs in once and
 * marks the user as new. It also shows that the same code cannot be used twice, and that a fresh
 * code logs in the same user id with isfirst 0.
 */
package com.velbevik.vogue.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.velbevik.vogue.Host;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.data.LoginParam;
import com.velbevik.vogue.data.LoginRes;
import com.velbevik.vogue.data.VerificationCodeParam;
import com.velbevik.vogue.data.VerificationCodeRes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** Logging in with the SMS captcha, through the real RPCClient and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String MOBILE = "13800138000";

    @Rule
    public StandIns servers = new StandIns();

    @Before
    public void setUp() {
        Host.device();
    }

    /**
     * The listener fires on another thread, so a latch waits up to 30 seconds; the array carries
     * results out of the lambda. A resCode of 200 only means the call went through, and the login
     * outcome is in the response's own code.
     */
    private static Object call(Consumer<RPCClient.OnRequestListener> request) throws InterruptedException {
        Object[] result = new Object[2];
        CountDownLatch done = new CountDownLatch(1);
        request.accept((resCode, type, requestId, response) -> {
            result[0] = resCode;
            result[1] = response;
            done.countDown();
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals(200, result[0]);
        return result[1];
    }

    private LoginRes login(String captcha) throws InterruptedException {
        LoginParam param = new LoginParam(RuntimeEnvironment.getApplication());
        param.setMobile(MOBILE);
        param.setCaptcha(captcha);
        return (LoginRes) call(l -> RPCClient.getInstance().login(param, l));
    }

    private String requestCaptcha() throws InterruptedException {
        VerificationCodeParam param = new VerificationCodeParam(RuntimeEnvironment.getApplication());
        param.setMobile(MOBILE);
        VerificationCodeRes res = (VerificationCodeRes) call(l -> RPCClient.getInstance().getVerificationCode(param, l));
        assertEquals(1, res.getCode());
        // The code is read from the backend's record, since no SMS arrives in a test.
        return servers.backend.captcha(MOBILE);
    }

    @Test
    public void loginSucceedsOnlyWithTheIssuedCaptchaAndCreatesTheUserOnce() throws Exception {
        String captcha = requestCaptcha();

        // Appending "1" gives a code that cannot equal the issued one, so the refusal comes from
        // the captcha check alone.
        LoginRes refused = login(captcha + "1");
        assertFalse(refused.getCode() == 1);
        assertNotNull(refused.getErrmsg());

        LoginRes first = login(captcha);
        assertEquals(1, first.getCode());
        assertEquals(1, first.getIsfirst());
        String userid = first.getInfo().getUserid();
        assertTrue(first.getInfo().isLogin());

        // Login succeeded a moment ago with this code, so this refusal shows that a code works
        // only once.
        LoginRes reused = login(captcha);
        assertFalse(reused.getCode() == 1);

        // A new captcha for the same mobile logs in the user created above, so isfirst is 0 and
        // the id matches.
        LoginRes again = login(requestCaptcha());
        assertEquals(0, again.getIsfirst());
        assertEquals(userid, again.getInfo().getUserid());
    }
}
