package com.velbevik.vogue.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.velbevik.vogue.Config;
import com.velbevik.vogue.HomeActivity;
import com.velbevik.vogue.LoginActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.WebActivity;
import com.velbevik.vogue.account.AccountActivity;
import com.velbevik.vogue.chats.ChatActivity;
import com.velbevik.vogue.chats.ChatListActivity;
import com.velbevik.vogue.coupons.CouponListActivity;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.server.RequestCode;
import com.velbevik.vogue.services.ServiceDetailActivity;
import com.velbevik.vogue.settings.AboutActivity;
import com.velbevik.vogue.show.ShowListActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class SchemeUtils {
    private static final String TAG = SchemeUtils.class.getSimpleName();

    public static boolean handleSchemeUrl(final Activity activity, String url) {
        int requestCode = 0;
        // Passes request code 0 through to handleScheme.
        return handleScheme(activity, url, requestCode);
    }

    public static boolean handleScheme(final Activity activity, String url, int requestCode) {
        if (activity == null || url == null || url.length() == 0) {
            return false;
        }
        String[] array = url.split("\\?");
        if (array == null || array.length != 2) {
            return false;
        }
        String key = array[0];
        String content = array[1];

        if (key == null || key.length() == 0 || content == null || content.length() == 0) {
            return false;
        }

        boolean success = false;
        if (key.equals("xx://go/")) {
            success = handleGoParams(activity, content, requestCode);
        } else if (key.equals("xx://copy/")) {
            success = copyToClipboard(activity, content);
        }

        if (!success && key.startsWith("xx://")) {
            Toast.makeText(activity, R.string.str_not_supported, Toast.LENGTH_SHORT).show();
            success = true;
        }
        return success;
    }

    public static boolean handleGoUrl(final Activity activity, String params) {
        int requestCode = 0;
        return handleGoParams(activity, params, requestCode);
    }

    @SuppressLint("NewApi")
    public static boolean copyToClipboard(final Activity activity, String params) {
        // params is the whole query; replace strips every occurrence of "content=", including any
        // inside the value, before RPCClient.urlDecode runs.
        if (!params.contains("content=")) {
            return false;
        }
        String content = params.replace("content=", "");
        content = RPCClient.urlDecode(content);
        // API 11 and later use the content ClipboardManager with an unlabelled plain-text
        // ClipData; older versions use the text ClipboardManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        }
        return true;
    }

    public static boolean handleGoParams(final Activity activity, String params, int requestCode) {
        if (activity == null || params == null || params.length() == 0) {
            return false;
        }
        // Each item is tested against every key below, and a later item overwrites an earlier
        // value for the same key.
        String[] array = params.split("&");
        if (array == null || array.length == 0) {
            return false;
        }
        String title = null;
        String url = null;
        String srvId = null;
        String go = null;
        String needPost = null;
        for (int i = 0; i < array.length; i++) {
            String item = array[i];
            if (item == null || item.length() == 0) {
                continue;
            }
            // The tests use contains, and replace removes every match, so one item can set several
            // variables: "u=a?id=3" sets url and also sets srvId to "u=a?3".
            if (item.contains("act=")) {
                go = item.replace("act=", "");
            }

            if (item.contains("id=")) {
                srvId = item.replace("id=", "");
            }
            // Only the t= test uses startsWith, so "act=home" does not also set the title.
            if (item.startsWith("t=")) {
                title = item.replace("t=", "");
                title = RPCClient.urlDecode(title);
            }
            if (item.contains("u=")) {
                url = item.replace("u=", "");
                url = RPCClient.urlDecode(url);
            }

            if (item.contains("r=")) {
                needPost = item.replace("r=", "");
            }

        }

        // A query with no act= returns false, which lets handleScheme show its toast.
        if (go == null || go.length() <= 0) {
            return false;
        }

        // An act value not listed here returns false; every listed value returns true, even when
        // the helper it calls does nothing.
        if (go.equals("imkf")) {
            SchemeUtils.openCustomerService(activity);
        } else if (go.equals("imgw")) {
            SchemeUtils.openAdvisorChat(activity);
        } else if (go.equals("imzx")) {
            SchemeUtils.openAdvisorChatTab(activity);
        } else if (go.equals("show")) {
            SchemeUtils.openShowList(activity);
        } else if (go.equals("coupon")) {
            SchemeUtils.openCouponList(activity);
        } else if (go.equals("profile")) {
            SchemeUtils.openAccount(activity);
        } else if (go.equals("car")) {
            SchemeUtils.openServiceDetail(activity, srvId);
        } else if (go.equals("web")) {
            SchemeUtils.openWeb(activity, title, url, needPost);
        } else if (go.equals("home")) {
            SchemeUtils.goHome(activity);
        } else if (go.equals("about")) {
            SchemeUtils.openAbout(activity);
        } else if (go.equals("upgrade")) {
            SchemeUtils.openUpgrade(activity);
        } else if (go.equals("setting")) {
            SchemeUtils.openSettings(activity);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Used by every helper whose screen needs a logged-in user; the login screen starts with
     * REQUEST_LOGIN.
     */
    private static void startLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, RequestCode.REQUEST_LOGIN);
    }

    public static void openCustomerService(Activity activity) {
        if (UserConfig.getInstance().isLoggedIn()) {
            MobclickAgent.onEvent(activity, "settings_cs");
            // The new-message flag is cleared before the chat opens.
            Config.getInstance().setIsNewServiceMessage(false);
            activity.startActivityForResult(new Intent(activity, ChatActivity.class), 120);
        } else {
            startLogin(activity);
        }
    }

    public static void openAdvisorChat(Activity activity) {
        // Does nothing when already on the chat list, so a second copy is not stacked.
        if (activity instanceof ChatListActivity) {
            return;
        }
        if (UserConfig.getInstance().isLoggedIn()) {
            MobclickAgent.onEvent(activity, "overall_ask");
            Config.getInstance().setIsNewAdvisorMessage(false);
            activity.startActivityForResult(new Intent(activity, ChatListActivity.class), 112);
        } else {
            startLogin(activity);
        }
    }

    public static void openAdvisorChatTab(Activity activity) {
        // On the chat list, switches to tab 1 in place, with no login check.
        if (activity instanceof ChatListActivity) {
            ((ChatListActivity) activity).selectTab(1);
        } else if (UserConfig.getInstance().isLoggedIn()) {
            MobclickAgent.onEvent(activity, "overall_ask");
            Config.getInstance().setIsNewAdvisorMessage(false);
            Intent intent = new Intent(activity, ChatListActivity.class);
            // This extra tells ChatListActivity to open on tab index 1.
            intent.putExtra("extra_chat_list_tab_index", 1);
            activity.startActivity(intent);
        } else {
            startLogin(activity);
        }
    }

    public static void openShowList(Activity activity) {
        // Opens the show list without any login check.
        if (activity instanceof ShowListActivity) {
            return;
        }
        MobclickAgent.onEvent(activity, "overall_show_more");
        activity.startActivityForResult(new Intent(activity, ShowListActivity.class), 115);
    }

    public static void openCouponList(Activity activity) {
        if (activity instanceof CouponListActivity) {
            return;
        }
        if (UserConfig.getInstance().isLoggedIn()) {
            MobclickAgent.onEvent(activity, "settings_coupon");
            Config.getInstance().setIsNewCoupon(false);
            activity.startActivity(new Intent(activity, CouponListActivity.class));
        } else {
            startLogin(activity);
        }
    }

    public static void openAccount(Activity activity) {
        if (activity instanceof AccountActivity) {
            return;
        }

        if (UserConfig.getInstance().isLoggedIn()) {
            MobclickAgent.onEvent(activity, "settings_pd");
            Intent intent = new Intent(activity, AccountActivity.class);
            intent.putExtra("extra_is_first_login", false);
            activity.startActivityForResult(intent, 105);
        } else {
            startLogin(activity);
        }
    }

    /**
     * srvId is null when the query had no id= item; it is passed on as it is.
     */
    public static void openServiceDetail(Activity activity, String srvId) {
        Intent intent = new Intent(activity, ServiceDetailActivity.class);
        intent.putExtra("extra_service_id", srvId);
        activity.startActivityForResult(intent, RequestCode.REQUEST_SERVICE_DETAIL);
    }

    // needPost "1" opens the link in an external browser
    private static void openWeb(Activity activity, String title, String url, String needPost) {
        // All four values are required, so a go link without t=, u= and r= opens nothing.
        if (activity == null || title == null || url == null || needPost == null) {
            return;
        }
        // "1" hands the URL to any app that handles ACTION_VIEW; any other value opens the in-app
        // WebActivity with the title, using request code 114.
        if (needPost.equals("1")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("extra_need_post", true);
            intent.putExtra("extra_is_first_login", url);
            intent.putExtra("extra_title", title);
            activity.startActivityForResult(intent, 114);
        }
    }

    private static void openAbout(Activity activity) {
        if (activity instanceof AboutActivity) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, AboutActivity.class), 119);
    }

    private static void goHome(Activity activity) {
        if (activity instanceof HomeActivity) {
            return;
        }
        // Result 513 and finish hand control back to the activity underneath; checkUpdate uses the
        // same code.
        activity.setResult(513);
        activity.finish();
    }

    private static void openUpgrade(Activity activity) {
        checkUpdate(activity);
    }

    private static void openSettings(Activity activity) {
        if (!(activity instanceof HomeActivity)) {
            // Away from the home screen, result 515 asks the activity underneath to handle
            // settings; on HomeActivity, its menu is shown in place.
            activity.setResult(515);
            activity.finish();
        } else {
            HomeActivity homeActivity = (HomeActivity) activity;
            homeActivity.setMenuVisible(true, true);
        }
    }

    /**
     * Callback that receives the boolean outcome of an update check.
     */
    public static interface OnCheckUpdateListener {
        public void onCheckUpdate(boolean checkResult);
    }

    public static void checkUpdate(final Activity activity) {
        if (activity == null) {
            return;
        }
        // The update check starts first; outside HomeActivity the current activity then finishes
        // with 513, as goHome does.
        startUpdate(activity);
        if (!(activity instanceof HomeActivity)) {
            activity.setResult(513);
            activity.finish();
        }
    }

    public static void startUpdate(Activity activity) {
        // Starts the update check with the automatic popup and delta updates turned off, and sends
        // the results to a ToastUpdateListener.
        UmengUpdateAgent.update(activity);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.setUpdateListener(new ToastUpdateListener(activity));
    }

}
