/*
 * Opens WebActivity with an intent that carries a page address, a title and a toolbar flag, then
 * checks what it loads and shows and what its order button, page links and downloads start. It
 * also checks the offline layout and an order result handed back to the caller. setUp clears the
 * stored user, so the order button leads to login unless a test saves a user first. The tests run
 * no servers; PAGE only builds an address from the vogue.server property.
 */
package com.velbevik.vogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velbevik.vogue.data.UserInfo;
import com.velbevik.vogue.orders.PlaceOrderActivity;
import com.velbevik.vogue.settings.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;

/** The web page screen: its page and title, the order button, a page's photo upload and links, downloads, offline. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The leading slash in "/page/spring" makes resolve keep the scheme, host and port of
     * vogue.server and replace its whole path.
     */
    private static final String PAGE = URI.create(System.getProperty("vogue.server")).resolve("/page/spring").toString();

    @Before
    public void setUp() {
        Host.device();
        // The app keeps its user for the process; each test starts logged out.
        UserConfig.getInstance().clearUserInfo();
        // The download test below runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static WebActivity open() {
        // The page address goes under the key "extra_is_first_login"; these keys must match the
        // ones WebActivity reads.
        Intent intent = new Intent().putExtra("extra_is_first_login", PAGE).putExtra("extra_title", "Spring")
                .putExtra("extra_is_show_tool_bar_in_detail", true);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static String next(WebActivity web) {
        // Each call takes the oldest started intent not yet taken, so repeated calls check the
        // starts in order; it fails with a NullPointerException when nothing was started.
        return shadowOf(web).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loadsItsPageAndHandlesItsButtonsLinksAndDownloads() {
        WebActivity web = open();
        WebView page = (WebView) web.findViewById(R.id.webView);
        // The activity loads the given address with "?gmid=local" appended.
        assertEquals(PAGE + "?gmid=local", shadowOf(page).getLastLoadedUrl());
        assertEquals("Spring", ((TextView) web.findViewById(R.id.title_name)).getText().toString());
        web.findViewById(R.id.order).performClick();
        // setUp logged the user out, so the order button sends them to LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(web));

        // A true return means the client handled the link itself instead of letting the WebView
        // load it; the upload link opens the photo chooser.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "xx://upload/?promotionid=p1"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.head_option).getVisibility());
        web.findViewById(R.id.from_gallery).performClick();
        // The gallery choice starts a pick for a result, restricted to images.
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The arguments are address, user agent, content disposition, MIME type and a length of
        // 10; the toast joins the string resource and the file name taken from the address.
        web.onDownloadStart(PAGE + "/look.pdf", "", "", "application/pdf", 10);
        assertEquals(web.getString(R.string.str_start_download) + "look.pdf", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request was queued with DownloadManager.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // The "act=about" link starts AboutActivity.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "xx://go/?act=about"));
        assertEquals(AboutActivity.class.getName(), next(web));
        // The page finishes only after a delay, so 500 ms of looper time is run before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(web.isFinishing());
    }

    @Test
    public void offlineShowsTheNetworkErrorInsteadOfThePage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; it must be set before open() because the check
        // happens during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WebActivity web = open();
        assertEquals(View.VISIBLE, web.findViewById(R.id.layout_network_error).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void anOrderPlacedFromThePageGoesBackToTheCaller() {
        UserInfo user = new UserInfo();
        user.setUserid("100001");
        // With a user id stored, the order button opens PlaceOrderActivity for a result instead of
        // login.
        UserConfig.getInstance().saveUserInfo(user);
        WebActivity web = open();
        web.findViewById(R.id.order).performClick();
        Intent order = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        // Result code 514 with an order id is delivered; the page finishes and passes the same
        // code on to its caller.
        shadowOf(web).receiveResult(order, 514, new Intent().putExtra("extra_order_id", "o1"));
        assertTrue(web.isFinishing());
        assertEquals(514, shadowOf(web).getResultCode());
    }
}
