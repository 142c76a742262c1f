package com.velbevik.vogue.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.velbevik.vogue.HomeActivity;
import com.velbevik.vogue.Host;
import com.velbevik.vogue.LoginActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.WebActivity;
import com.velbevik.vogue.services.ServiceDetailActivity;
import com.velbevik.vogue.settings.AboutActivity;
import com.velbevik.vogue.show.ShowListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** In-app links: each act opens its screen (or the login first), copy fills the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class SchemeUtilsTest {

    @Rule
    public StandIns servers = new StandIns();

    /**
     * The last argument is 0 in every call here.
     */
    private static Intent follow(Activity activity, String url) {
        assertTrue(SchemeUtils.handleScheme(activity, url, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // An external web link has no component, only ACTION_VIEW, so its action is returned
        // instead.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void eachActOpensItsScreen() {
        Host.device();
        // The app keeps its user for the process; each test starts logged out.
        UserConfig.getInstance().clearUserInfo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clears what Home started during its own setup, so follow() reads only the link's Intent.
        shadowOf(home).clearNextStartedActivities();

        Intent detail = follow(home, "xx://go/?act=car&id=g2");
        assertEquals(ServiceDetailActivity.class.getName(), target(detail));
        assertEquals("g2", detail.getStringExtra("extra_service_id"));
        // Query values are URL-decoded: %20 becomes a space and %3A%2F%2F gives ://.
        Intent web = follow(home, "xx://go/?act=web&t=Spring%20looks&u=http%3A%2F%2F127.0.0.1%2Fpage%2Fa&r=0");
        assertEquals(WebActivity.class.getName(), target(web));
        assertEquals("http://127.0.0.1/page/a", web.getStringExtra("extra_is_first_login"));
        assertEquals("Spring looks", web.getStringExtra("extra_title"));
        // With r=1 the link opens outside the app with ACTION_VIEW instead of in WebActivity.
        assertEquals(Intent.ACTION_VIEW, target(follow(home, "xx://go/?act=web&t=Out&u=http%3A%2F%2F127.0.0.1%2F&r=1")));
        assertEquals(ShowListActivity.class.getName(), target(follow(home, "xx://go/?act=show")));
        assertEquals(AboutActivity.class.getName(), target(follow(home, "xx://go/?act=about")));
        // Logged out, the customer service and profile links open the login first.
        assertEquals(LoginActivity.class.getName(), target(follow(home, "xx://go/?act=imkf")));
        assertEquals(LoginActivity.class.getName(), target(follow(home, "xx://go/?act=profile")));

        // The setting act starts nothing; it makes Home's shadow view visible.
        assertTrue(SchemeUtils.handleScheme(home, "xx://go/?act=setting", 0));
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.shadow).getVisibility());
        // The copy link puts the decoded content, CODE 50, on the clipboard.
        assertTrue(SchemeUtils.handleScheme(home, "xx://copy/?content=CODE%2050", 0));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE 50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // An unsupported link is still handled and returns true, with a not-supported toast.
        assertTrue(SchemeUtils.handleScheme(home, "xx://pay/?id=1", 0));
        assertEquals(home.getString(R.string.str_not_supported), ShadowToast.getTextOfLatestToast());
        // An http URL is not an app link, so handleScheme returns false.
        assertFalse(SchemeUtils.handleScheme(home, "http://127.0.0.1/?a=1", 0));
    }

    @Test
    public void aWebLinkKeepsItsTitleWhenTheTitleComesFirst() {
        Host.device();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        // The title comes before act here, so this checks that parameter order does not change
        // what is read.
        Intent web = follow(home, "xx://go/?t=Spring%20looks&act=web&u=http%3A%2F%2F127.0.0.1%2Fpage%2Fa&r=0");
        assertEquals("Spring looks", web.getStringExtra("extra_title"));
    }

    @Test
    public void homeLinkClosesTheScreenBackToHome() {
        Host.device();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The home act finishes the current screen with result code 513.
        assertTrue(SchemeUtils.handleScheme(about, "xx://go/?act=home", 0));
        assertTrue(about.isFinishing());
        assertEquals(513, shadowOf(about).getResultCode());
    }
}
