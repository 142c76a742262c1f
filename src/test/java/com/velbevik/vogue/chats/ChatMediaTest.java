/*
 * Drives ChatActivity through Robolectric against the servers the StandIns rule provides, with a
 * ChatPeer logged in as "a1" on the other end of the chat. Each test acts on the screen's views,
 * then checks what the peer receives as a "receive_msg" JSON object, or what the activity's
 * message list and database hold. setUp logs the app's user in, reports external storage as
 * mounted and opens the chat. tearDown closes the peer and then logs out. All waiting goes through
 * Chats.await, which advances the main looper while it polls.
 */
package com.velbevik.vogue.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.arcsoft.camera365.ArcCamera;
import com.google.gson.JsonObject;
import com.velbevik.vogue.ChatPeer;
import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.database.ChatDBAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Photos and voice in ChatActivity: uploaded through "UploadImg", sent as their URL, played back. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    /**
     * JUnit applies the rule around every test, so the servers it provides exist before setUp logs
     * in with them.
     */
    @Rule
    public StandIns servers = new StandIns();

    /**
     * User id the app is logged in as, returned by Chats.logIn; the peer addresses its messages to
     * it.
     */
    private String me;
    /**
     * Logged in as "a1", the same id the chat is opened with, so what the app sends in this chat
     * arrives here.
     */
    private ChatPeer stylist;
    private ChatActivity chat;

    @Before
    public void setUp() throws Exception {
        // Login comes first because Chats.chat waits for SocketConfig to report loggedIn before it
        // returns.
        me = Chats.logIn(servers);
        // External storage is reported as mounted for the whole test, before the chat screen is
        // created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        stylist = ChatPeer.login("a1");
        chat = Chats.chat("a1", "Lina");
    }

    @After
    public void tearDown() throws InterruptedException {
        // The peer closes first; logOut then disconnects and waits until connectState returns to
        // 0.
        stylist.close();
        Chats.logOut();
    }

    /** The next message the stylist gets, once the app has sent message i. */
    private JsonObject sent(int i) throws InterruptedException {
        // Polls until the list holds at least i+1 messages and message i has send state 101, then
        // returns stylist.next("receive_msg"); for example, sent(1) needs two messages in the
        // list.
        Chats.await(() -> chat.messages.size() > i && chat.messages.get(i).getSendState() == 101);
        return stylist.next("receive_msg");
    }

    private static File photo(int w, int h) throws Exception {
        // Writes a blank w by h JPEG to a temp file so the w and h the app reports can be checked;
        // try-with-resources closes the stream before the path is handed on.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static MotionEvent touch(int action) {
        // Touch at (10, 10) with down and event time 0; only the action varies, which is all the
        // record button needs here.
        return MotionEvent.obtain(0, 0, action, 10, 10, 0);
    }

    @Test
    public void photosFromTheGalleryAndTheCameraAreSentAsTheirUrl() throws Exception {
        // Opens the add panel, whose from_gallery entry starts a pick for a result.
        chat.addButton.performClick();
        chat.findViewById(R.id.from_gallery).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the 40 by 30 photo as the gallery's result; the app uploads it and sends the
        // message that sent(0) waits for.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(40, 30))));
        JsonObject got = sent(0);
        assertEquals(1, got.get("type").getAsInt());
        assertEquals(40, got.get("w").getAsInt());
        // The sent URL must start with the vogue.server system property with "/api/" replaced by
        // "/files/".
        assertTrue(got.get("msg").getAsString().startsWith(System.getProperty("vogue.server").replace("/api/", "/files/")));

        chat.addButton.performClick();
        chat.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The take_photo entry starts the ArcCamera activity class rather than a system intent.
        assertEquals(ArcCamera.class.getName(), camera.getComponent().getClassName());
        // The camera result comes back with code 770, not RESULT_OK, and the file path in
        // extra_file_name; a 24 by 32 photo makes h 32.
        shadowOf(chat).receiveResult(camera, 770, new Intent().putExtra("extra_file_name", photo(24, 32).getPath()));
        got = sent(1);
        assertEquals(1, got.get("type").getAsInt());
        assertEquals(32, got.get("h").getAsInt());

        // a photo the stylist sends is fetched and shown in its bubble
        stylist.send(me, got.get("msg").getAsString(), 1);
        // The peer's photo becomes the third message, at index 2.
        Chats.await(() -> chat.messages.size() == 3);
        // The row is built through the adapter, and its drawable is polled for rather than checked
        // once.
        ImageView image = (ImageView) Chats.row(chat, 2).findViewById(R.id.chat_image);
        Chats.await(() -> image.getDrawable() != null);
    }

    @Test
    public void aHeldVoiceIsSentAndReceivedVoicePlaysOnToTheNextUnread() throws Exception {
        // Switches input to voice, where recordButton takes the touches.
        chat.audioButton.performClick();
        AudioRecordButton record = chat.recordButton;
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // Waits for timing to turn true after the press, so the file the audio manager names
        // exists as the current path.
        Chats.await(() -> record.timing);
        // the microphone fills the file the recorder writes
        Files.write(new File(record.audioManager.getCurrentFilePath()).toPath(), "#!AMR\n voice".getBytes());
        // Held past 1.2 s of recordTime, above the one-second limit the short-record test falls
        // under.
        Chats.await(() -> record.recordTime > 1.2f);
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        JsonObject got = sent(0);
        // Type 2 is voice here; for a hold over 1.2 s, w must be at least 1.
        assertEquals(2, got.get("type").getAsInt());
        assertTrue(got.get("w").getAsInt() >= 1);
        String url = got.get("msg").getAsString();

        // two voice messages, then a text, one after the other
        for (int i = 1; i <= 3; i++) {
            stylist.send(me, i < 3 ? url : "Did you hear me?", i < 3 ? 2 : 0);
            // Copied into an effectively final local so the lambda can capture it.
            int count = i + 1;
            Chats.await(() -> chat.messages.size() == count);
        }
        // Both voice rows must have a local file before playback is tried.
        Chats.await(() -> chat.messages.get(1).getLocalPath() != null && chat.messages.get(2).getLocalPath() != null);
        String clip = chat.messages.get(1).getLocalPath();
        assertEquals("#!AMR\n voice", new String(Files.readAllBytes(new File(clip).toPath())));
        // Registers the clip with a 500 ms duration and no preparation delay, so the shadow player
        // completes on its own.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(500, 0));

        Chats.row(chat, 1).findViewById(R.id.audio_layout).performClick();
        assertTrue(MediaManager.isPlaying());
        // the first ends (500 ms) and the next unread one plays; both are stored as read
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(MediaManager.isPlaying());
        // The is_read flags are polled in the database because the writes may land after playback
        // moves on.
        StandIns.await(() -> read(1) && read(2));
    }

    private boolean read(int i) {
        // Looks up the message by id through ChatDBAdapter's content URI; a missing row gives
        // false.
        try (Cursor c = chat.getContentResolver().query(ChatDBAdapter.CONTENT_URI,
                null, "message_id=?", new String[] {chat.messages.get(i).getMsgid()}, null)) {
            return c.moveToFirst() && c.getInt(c.getColumnIndex("is_read")) == 1;
        }
    }

    @Test
    public void aRecordShorterThanASecondIsDropped() throws Exception {
        chat.audioButton.performClick();
        AudioRecordButton record = chat.recordButton;
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        Chats.await(() -> record.timing);
        File file = new File(record.audioManager.getCurrentFilePath());
        // Only the header is written and the button is released at once, so the recording lasts
        // under a second.
        Files.write(file.toPath(), "#!AMR\n".getBytes());
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));

        // The recorder dialog must show str_too_short and then close by itself.
        Chats.await(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.recorder_dialogtext))
                .getText().toString().equals(chat.getString(R.string.str_too_short)));
        Chats.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Nothing was added to the chat, and the short file was deleted.
        assertTrue(chat.messages.isEmpty());
        assertFalse(file.exists());
    }
}
