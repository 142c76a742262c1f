package com.velbevik.vogue.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebViewClient;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** The xx:// links a page opens in WebActivity's SpreadWebView, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpreadWebViewTest {

    @Rule
    public StandIns servers = new StandIns();

    WebActivity activity;

    SpreadWebView web;

    /**
     * This is the client set on the web view; calling it directly runs the app's link handling
     * without loading a page.
     */
    WebViewClient page;

    @Before
    public void setUp() {
        Host.device();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("extra_is_first_login", servers.backend.base + "page/show/s1");
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        web = (SpreadWebView) activity.findViewById(R.id.webView);
        page = shadowOf(web).getWebViewClient();
    }

    @Test
    public void aPicturePickedForTheUploadLinkGoesUpAndBackToThePage() throws Exception {
        // The upload link carries the promotion id and the callback name pageDone used in the
        // answer.
        assertTrue(page.shouldOverrideUrlLoading(web, "xx://upload/?promotionid=7&callback=pageDone"));
        activity.findViewById(R.id.from_gallery).performClick();
        // The gallery button starts a pick Intent, and its result is delivered by hand with a 40 x
        // 30 JPEG written to the cache folder.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File picture = new File(activity.getCacheDir(), "look.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The upload is done when the page gets a javascript: call to pageDone whose first
        // argument is an http URL.
        StandIns.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:pageDone('http"));
        // The call ends with 30 and 40, the picture's height and then its width.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(",30,40)"));
    }

    @Test
    public void aWeiboLinkWhosePictureIsNoImageClosesItsProgress() throws Exception {
        // The pic points at a page, not an image, so its loading fails; the test passes once the
        // latest dialog stops showing.
        String pic = Uri.encode(servers.backend.base + "page/show/s2");
        assertTrue(page.shouldOverrideUrlLoading(web, "xx://link/?action=weibo&title=Spring&url=http%3A%2F%2Fshop.example%2Fs1&pic=" + pic));
        StandIns.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linksShareToQqCopyOrAreRefused() {
        // A QQ package with no version code is enough for the qqfriend share to succeed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        assertTrue(page.shouldOverrideUrlLoading(web,
                "xx://link/?action=qqfriend&title=Spring&url=http%3A%2F%2Fshop.example%2Fs1&callback=http%3A%2F%2Fshop.example%2Fdone"));
        assertEquals(activity.getString(R.string.str_upload_success), ShadowToast.getTextOfLatestToast());

        // The Weibo link here needs no installed app and toasts share success.
        assertTrue(page.shouldOverrideUrlLoading(web, "xx://link/?action=weibo&title=Spring&url=http%3A%2F%2Fshop.example%2Fs1"));
        assertEquals(activity.getString(R.string.str_share_success), ShadowToast.getTextOfLatestToast());
        // print is an unknown action: it is handled, with a not-supported toast.
        assertTrue(page.shouldOverrideUrlLoading(web, "xx://print/?page=1"));
        assertEquals(activity.getString(R.string.str_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(page.shouldOverrideUrlLoading(web, "xx://copy/?content=hello%20there"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        assertEquals("hello there", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
