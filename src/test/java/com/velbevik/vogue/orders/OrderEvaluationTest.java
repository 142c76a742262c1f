/*
 * Drives OrderEvaluationActivity. The first test has an empty comment refused, adds a gallery
 * photo to the picture grid, submits, and reads the review back from the backend through
 * RPCClient. The second test sets cameraFile, recreates the activity and delivers the camera
 * result to the new instance, expecting the photo to be added. Both log in through Orders and idle
 * the looper with Orders.idle after a result arrives.
 */
package com.velbevik.vogue.orders;

import static com.velbevik.vogue.orders.Orders.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.Shop;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.data.AdvisorCommentListParam;
import com.velbevik.vogue.data.AdvisorCommentListRes;
import com.velbevik.vogue.data.CommentInfo;
import com.velbevik.vogue.server.RPCClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Reviewing a finished order: rating, words and a photo from the gallery, sent in three steps. */
@RunWith(RobolectricTestRunner.class)
public class OrderEvaluationTest {

    @Rule
    public StandIns servers = new StandIns();

    @Test
    public void aReviewWithAGalleryPhotoIsSent() throws Exception {
        Host.device();
        Orders.logIn(servers);
        String orderId = Orders.submit(1);
        // Status 4 is set on the backend order before the review screen opens.
        servers.backend.order(orderId).addProperty("status", 4);
        // As the order's detail opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderEvaluationActivity.class)
                .putExtra("extra_service_price", "299.00")
                .putExtra("extra_service_thumb_url", servers.backend.base + "files/g1.png")
                .putExtra("extra_service_title", "Image design")
                .putExtra("extra_order_id", orderId);
        OrderEvaluationActivity activity = Robolectric.buildActivity(OrderEvaluationActivity.class, intent).setup().get();

        // With no text entered, submitting is refused with str_comment_cannot_void.
        tap(activity.findViewById(R.id.btn_submit_comment));
        assertEquals(activity.getString(R.string.str_comment_cannot_void), ShadowToast.getTextOfLatestToast());

        GridView grid = activity.findViewById(R.id.grid_add_pic);
        // The grid's first cell holds the add button, and tapping it shows head_option with the
        // source choices.
        tap(grid.getChildAt(0).findViewById(R.id.add_pic));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head_option).getVisibility());
        tap(activity.findViewById(R.id.from_gallery));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 64 by 48 magenta JPEG in the cache dir is what the gallery result returns.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Adding the photo to the grid runs on the looper, so it is idled before checking.
        Orders.idle();
        // delete_pic visible on cell 0 shows that the photo filled that cell.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.delete_pic).getVisibility());

        ((EditText) activity.findViewById(R.id.et_comment)).setText("Lovely colours");
        // "Lovely colours" is 14 characters, so the counter shows 300 - 14 = 286 left.
        assertEquals("286 characters left", ((TextView) activity.findViewById(R.id.tv_input_count)).getText().toString());
        tap(activity.findViewById(R.id.btn_submit_comment));
        // Polls until the activity finishes, then expects RESULT_OK.
        StandIns.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        AdvisorCommentListParam param = new AdvisorCommentListParam(activity);
        param.setDesignerid("a1");
        // Reads designer a1's comments through Shop.call; the first must be this review, with
        // score 5 although this test taps no rating.
        AdvisorCommentListRes res = (AdvisorCommentListRes) Shop.call(l -> RPCClient.getInstance().getAdvisorCommentList(param, l));
        CommentInfo comment = res.getList().get(0);
        assertEquals("Lovely colours", comment.getContent());
        assertEquals(5, comment.getScore());
        assertEquals(1, comment.getImgs().size());
        // The photo is stored as a URL under the backend's base.
        assertTrue(comment.getImgs().get(0).startsWith(servers.backend.base));
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRebuiltIsAdded() throws Exception {
        Host.device();
        Orders.logIn(servers);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderEvaluationActivity.class)
                .putExtra("extra_service_title", "Image design").putExtra("extra_order_id", "o1");
        ActivityController<OrderEvaluationActivity> controller = Robolectric.buildActivity(OrderEvaluationActivity.class, intent).setup();
        // as the take-photo button leaves it, with the camera app's photo written there
        controller.get().cameraFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(controller.get().cameraFile)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the system rebuilds the screen while the camera app runs
        OrderEvaluationActivity activity = controller.recreate().get();
        // The result for request 107 arrives with null data, so the photo can only come from the
        // kept file path.
        activity.onActivityResult(107, Activity.RESULT_OK, null);
        Orders.idle();
        GridView grid = activity.findViewById(R.id.grid_add_pic);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.delete_pic).getVisibility());
    }
}
