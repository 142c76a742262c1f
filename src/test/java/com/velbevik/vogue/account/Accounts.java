package com.velbevik.vogue.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.UserInfo;
import com.velbevik.vogue.data.UserParam;
import com.velbevik.vogue.data.UserRes;
import com.velbevik.vogue.server.RPCClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What the account tests share: a logged-in user on the stand-in, the wheel, the profile the server keeps. */
final class Accounts {

    private Accounts() {
    }

    /** Stores the user as a login does and returns it; the backend stand-in must be running. */
    static UserInfo logIn(String userid) {
        Host.device();
        UserInfo user = new UserInfo();
        user.setUserid(userid);
        UserConfig.getInstance().init(RuntimeEnvironment.getApplication());
        UserConfig.getInstance().saveUserInfo(user);
        // A phone with its storage card in, and the download cache folder the app's start makes,
        // empty: each test's stand-in hands out the same file URLs again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new File(Common.SERVER_DIR);
        cache.mkdirs();
        for (File cached : cache.listFiles()) {
            cached.delete();
        }
        return user;
    }

    static UserInfo logIn(StandIns servers) {
        return logIn(servers.backend.userFor("13800138000"));
    }

    /**
     * The user's profile as the server keeps it, asked through RPCClient. Its one worker thread
     * answers in order, so every request a screen made before has been answered too.
     */
    static UserInfo profile(String userid) throws InterruptedException {
        UserParam param = new UserParam(RuntimeEnvironment.getApplication());
        param.setUserid(userid);
        param.setTargetid(userid);
        UserRes[] res = new UserRes[1];
        CountDownLatch done = new CountDownLatch(1);
        RPCClient.getInstance().getUser(param, (resCode, type, requestId, response) -> {
            res[0] = (UserRes) response;
            done.countDown();
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return res[0].getInfo();
    }

    /** Opens a row's wheel, turns it to the index and confirms. */
    static void pick(Activity activity, int row, int index) {
        activity.findViewById(row).performClick();
        ((NumberPicker) activity.findViewById(R.id.wheel_view)).setValue(index);
        activity.findViewById(R.id.confirm).performClick();
    }

    /** A JPEG as the gallery or the camera leaves one. */
    static File photo(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void assertText(String expected, Activity activity, int id) {
        assertEquals(expected, text(activity, id));
    }
}
