/*
 * Drives ArcCamera under Robolectric the way the account and chat screens start it. start builds
 * the activity from their intent extras and hands its preview SurfaceView a surface. The tests
 * then press the shutter, sometimes after turning on the self-timer, and check the result code,
 * the shape of the returned JPEG and whether the activity finishes. Every helper idles the main
 * looper after acting, so work the camera posts has run before any assertion. The account start
 * asks for a square crop and the chat start for 4:3.
 */
package com.arcsoft.camera365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.arcsoft.camera.modemgr.CameraManager;
import com.arcsoft.camera.ui.PreviewBottomBar;
import com.arcsoft.camera.ui.PreviewLayout;
import com.velbevik.vogue.Host;
import com.velbevik.vogue.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;

/** The in-app camera as the account and chat screens start it. */
@RunWith(RobolectricTestRunner.class)
public class ArcCameraTest {

	@Before
	public void setUp() {
		Host.device();
	}

	/** Starts the camera with the intent the caller builds, and lets the preview surface appear. */
	private ArcCamera start(boolean fromChat) {
		Intent intent = new Intent();
		// Chat asks for 4:3 both in CameraStore and in the crop extra. The account branch asks for
		// a scale of 1, which the square-photo test checks.
		if (fromChat) { // chats/ChatCameraClickListener
			CameraStore.getInstance().setScale43(true);
			intent.putExtra("extra_crop_scale", (4.0 / 3));
			intent.putExtra("extra_is_from_chat", true);
		} else { // account/CameraClickListener
			CameraStore.getInstance().setScale43(false);
			intent.putExtra("extra_crop_scale", 1);
		}
		intent.putExtra("need_auto_save", true);
		ArcCamera camera = Robolectric.buildActivity(ArcCamera.class, intent).setup().get();
		// what the window system does on a phone: the preview's surface is made
		final Surface surface = new Surface(new SurfaceTexture(false));
		// Only getSurface answers. Every other SurfaceHolder method returns null, so a callback
		// that calls one with a primitive return type would throw while unboxing.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);
		SurfaceView view = ((PreviewLayout) camera.findViewById(CameraManager.PREVIEW_LAYOUT_ID)).getSurfaceView();
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			// Each callback the preview registered on Robolectric's fake holder gets a 320x470
			// surface, as the window system would report it.
			callback.surfaceChanged(holder, PixelFormat.RGB_565, 320, 470);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return camera;
	}

	private static void press(View view) {
		// Down then up go through dispatchTouchEvent, so the view's own touch handling runs and
		// not just its click listener.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pressShutter(ArcCamera camera) {
		press(((PreviewBottomBar) camera.findViewById(CameraManager.BOTTOM_BAR_ID)).shutterButton);
	}

	private static void turnSelfTimerOn(ArcCamera camera) {
		camera.findViewById(R.id.iv_count_down).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The size and type of the JPEG the camera handed back. */
	private static BitmapFactory.Options photo(ArcCamera camera) throws IOException {
		BitmapFactory.Options jpeg = new BitmapFactory.Options();
		// Only the header is read: outWidth, outHeight and outMimeType are filled without decoding
		// any pixels.
		jpeg.inJustDecodeBounds = true;
		try (FileInputStream in = new FileInputStream(shadowOf(camera).getResultIntent().getStringExtra("extra_file_name"))) {
			BitmapFactory.decodeStream(in, null, jpeg);
		}
		return jpeg;
	}

	@Test
	public void avatarPhotoComesBackAsSquareJpeg() throws IOException {
		ArcCamera camera = start(false);
		pressShutter(camera);

		assertEquals(770, shadowOf(camera).getResultCode());
		BitmapFactory.Options jpeg = photo(camera);
		assertEquals("image/jpeg", jpeg.outMimeType);
		// A positive width shows the header was read, so the equality below cannot pass on two
		// failed-decode values.
		assertTrue(jpeg.outWidth > 0);
		assertEquals(jpeg.outWidth, jpeg.outHeight);
		assertTrue(camera.isFinishing());
	}

	@Test
	public void quickPhotosAreAllKeptInThePhotoFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		// three, so that at least two of them fall in the same second
		ArcCamera first = start(false);
		ArcCamera second = start(false);
		ArcCamera third = start(false);
		pressShutter(first);
		pressShutter(second);
		pressShutter(third);
		// The folder is polled with await rather than read once. Exactly three entries means no
		// capture replaced another's file.
		StandIns.await(() -> folder.list() != null && folder.list().length == 3);
	}

	@Test
	public void selfTimerCountsDownBeforeTheCapture() throws IOException {
		ArcCamera camera = start(true);
		turnSelfTimerOn(camera);
		pressShutter(camera);

		// At 2900 ms the countdown is still running. The next 100 ms reach 3000 ms, and by then
		// the capture has been delivered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(camera.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(770, shadowOf(camera).getResultCode());
		BitmapFactory.Options jpeg = photo(camera);
		// Height to width is 4:3; for example, 480x640 gives 1920 on both sides.
		assertEquals(4 * jpeg.outWidth, 3 * jpeg.outHeight);
	}

	@Test
	public void cancelStopsTheTimerThenClosesWithoutPhoto() {
		ArcCamera camera = start(true);
		View cancel = camera.findViewById(PreviewBottomBar.ID_CANCEL);
		turnSelfTimerOn(camera);
		pressShutter(camera);
		press(cancel);
		// The first cancel stops the countdown: five seconds, well past the 3 s timer, pass with
		// no capture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(camera.isFinishing());

		// A second cancel closes the camera with RESULT_CANCELED and no data intent.
		press(cancel);
		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
		assertNull(shadowOf(camera).getResultIntent());
	}
}
