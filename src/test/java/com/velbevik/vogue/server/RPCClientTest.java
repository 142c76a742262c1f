/*
 * Checks RPCClient's wire format and error codes against a one-shot HTTP listener bound to the
 * host and port in the vogue.server property. The first test captures the body of a captcha
 * request: a quoted Base64 string of signed JSON, whose sign field is the MD5 of the JSON before
 * it with the key appended. It also checks that a percent-encoded errmsg in the answer arrives
 * decoded. The second test checks that a 500 status gives code 14 and a closed port gives 12, with
 * no response object in either case.
 */
package com.velbevik.vogue.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.data.VerificationCodeParam;
import com.velbevik.vogue.data.VerificationCodeRes;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The request rules every job rests on, through the real RPCClient and a listener on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RPCClientTest {

    private static class Result {
        int resCode;
        int type;
        Object response;
    }

    @Before
    public void setUp() {
        Host.device();
    }

    /**
     * Uses the same latch pattern as the login tests, but keeps the type too, so the request kind
     * can be checked.
     */
    private Result captcha(String mobile) throws Exception {
        VerificationCodeParam param = new VerificationCodeParam(RuntimeEnvironment.getApplication());
        param.setMobile(mobile);
        CountDownLatch done = new CountDownLatch(1);
        Result result = new Result();
        RPCClient.getInstance().getVerificationCode(param, (resCode, type, requestId, response) -> {
            result.resCode = resCode;
            result.type = type;
            result.response = response;
            done.countDown();
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return result;
    }

    /** Answers one HTTP request on the address vogue.server names; returns the body it got. */
    private AtomicReference<String> serveOnce(ServerSocket server, String status, String answer) {
        AtomicReference<String> body = new AtomicReference<>();
        new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                int length = 0;
                for (String line; !(line = in.readLine()).isEmpty(); ) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // Fifteen characters skips the "content-length:" prefix; the header is
                        // matched in lower case, so any casing works.
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] chars = new char[length];
                for (int n = 0; n < length; ) {
                    // read may return fewer characters than asked for, so the loop goes on until
                    // length is reached. Content-Length counts bytes but is used as a character
                    // count, which matches because the quoted Base64 body is ASCII.
                    n += in.read(chars, n, length - n);
                }
                body.set(new String(chars));
                byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                OutputStream os = s.getOutputStream();
                // An exact Content-Length and "Connection: close" tell the client where the answer
                // ends.
                os.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                os.write(out);
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        return body;
    }

    private static ServerSocket listen() throws Exception {
        URI server = URI.create(System.getProperty("vogue.server"));
        // The listener takes the client's own configured address, so RPCClient needs no change to
        // reach it.
        ServerSocket socket = new ServerSocket(server.getPort(), 5, InetAddress.getByName(server.getHost()));
        socket.setReuseAddress(true);
        return socket;
    }

    @Test
    public void signedBodyGoesOutAndAnswerIsParsed() throws Exception {
        try (ServerSocket server = listen()) {
            AtomicReference<String> body = serveOnce(server, "200 OK", "{\"code\":1,\"errmsg\":\"sent%20ok\"}");
            // The space in the number is there to show how it is encoded on the wire.
            Result result = captcha("13800 138000");

            assertEquals(200, result.resCode);
            // The client reports 101 as the type of a captcha request.
            assertEquals(101, result.type);
            VerificationCodeRes res = (VerificationCodeRes) result.response;
            assertEquals(1, res.getCode());
            // The answer's "sent%20ok" is URL-decoded before it reaches the response object.
            assertEquals("sent ok", res.getErrmsg());

            String quoted = body.get();
            assertTrue(quoted.startsWith("\"") && quoted.endsWith("\""));
            String signed = new String(Base64.decode(quoted.substring(1, quoted.length() - 1), Base64.DEFAULT), StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(signed);
            // The space arrives as "+", the form encoding of a space, inside the signed JSON.
            assertEquals("13800+138000", json.getString("mobile"));
            // Cutting at the last ,"sign": and closing the brace rebuilds the JSON as it was
            // before signing; this depends on sign being the last field.
            String unsigned = signed.substring(0, signed.lastIndexOf(",\"sign\":")) + "}";
            assertEquals(FileMD5.md5OfBytes((unsigned + "YOUR_SIGN_KEY").getBytes(StandardCharsets.UTF_8)), json.getString("sign"));
        }
    }

    @Test
    public void httpErrorStatusGivesCode14AndRefusedConnectionCode12() throws Exception {
        try (ServerSocket server = listen()) {
            serveOnce(server, "500 Internal Server Error", "{}");
            Result result = captcha("13800138000");
            assertEquals(14, result.resCode);
            assertNull(result.response);
        }
        // By now try-with-resources has closed the listener, so the same request meets a refused
        // connection.
        Result refused = captcha("13800138000");
        assertEquals(12, refused.resCode);
        assertNull(refused.response);
    }
}
