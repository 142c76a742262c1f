/*
 * Drives ImageFileActivity under Robolectric for one logged-in user. Gender and job are set with
 * pickers, the birth date on a date wheel, and a four-item multi-select is checked for its
 * three-choice limit. A camera result then fills the front photo, and the stored profile is read
 * back with profile(userid) between the steps. The single test depends on its order: the later
 * preview-and-delete part works on the photo saved earlier. The layOut and find helpers give
 * hidden views a size and locate the grid, so the test can click items without a drawn screen.
 */
package com.velbevik.vogue.account;

import static com.velbevik.vogue.StandIns.await;
import static com.velbevik.vogue.account.Accounts.assertText;
import static com.velbevik.vogue.account.Accounts.pick;
import static com.velbevik.vogue.account.Accounts.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.arcsoft.camera365.ArcCamera;
import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.data.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Image file: wheels, the multi-select (three at most) and a profile photo taken, previewed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ImageFileActivityTest {

    /**
     * The rule object is passed to Accounts.logIn, which yields the user id that every later
     * profile read uses.
     */
    @Rule
    public StandIns servers = new StandIns();

    /**
     * Measures and lays out a view at a fixed 480 by 800 pixels. A view that was never laid out,
     * such as a GridView, has no item children, so getChildAt would return nothing to click.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** The first GridView or delete control found under a view. */
    private static View find(View view, Class<?> type) {
        // Searches depth-first and checks the view itself before its children. Children are
        // searched in index order, so the first match in layout order wins.
        if (type.isInstance(view)) {
            return view;
        }
        // The ViewGroup check is part of the loop condition, so a plain View runs no iterations
        // and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Callers cast and use the result directly, so when nothing matches, the null surfaces as
        // a NullPointerException in layOut.
        return null;
    }

    @Test
    public void wheelsChoicesAndAPhotoAreSaved() throws Exception {
        String userid = Accounts.logIn(servers).getUserid();
        ImageFileActivity file = Robolectric.buildActivity(ImageFileActivity.class).setup().get();
        profile(userid);

        // Each edit is answered before the next, as a hand on the phone is slower than the server.
        pick(file, R.id.layout_edit_gender, 1);
        profile(userid);
        pick(file, R.id.layout_edit_job, 3);
        profile(userid);
        // Age goes through the date wheel rather than pick. The three NumberPickers are set
        // directly and confirm commits them, which shows as "1990-5-3" with no zero padding.
        file.findViewById(R.id.layout_edit_age).performClick();
        View date = file.findViewById(R.id.date_wheel);
        ((NumberPicker) date.findViewById(R.id.wheel_year)).setValue(1990);
        ((NumberPicker) date.findViewById(R.id.wheel_month)).setValue(5);
        ((NumberPicker) date.findViewById(R.id.wheel_day)).setValue(3);
        date.findViewById(R.id.confirm).performClick();
        profile(userid);
        assertText("Male", file, R.id.tv_user_gender);
        assertText("Teacher", file, R.id.tv_user_job);
        assertText("1990-5-3", file, R.id.tv_user_age);

        // A fourth choice is refused.
        file.findViewById(R.id.layout_edit_character).performClick();
        View choices = file.findViewById(R.id.multi_select_view);
        // The outer view is laid out so find has a tree to search, and the grid gets its own pass
        // so it creates item children.
        layOut(choices);
        GridView grid = (GridView) find(choices, GridView.class);
        layOut(grid);
        for (int i = 0; i < 4; i++) {
            // Passes i as both the position and the id.
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        assertEquals(file.getString(R.string.str_choose_enough), ShadowToast.getTextOfLatestToast());
        choices.findViewById(R.id.tv_confirm).performClick();
        assertText("Outgoing,  Quiet,  Gentle", file, R.id.tv_user_character);

        // A photo from the camera fills the empty front slot.
        file.findViewById(R.id.photo_front).findViewById(R.id.image).performClick();
        file.findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(file).getNextStartedActivityForResult();
        assertEquals(ArcCamera.class.getName(), camera.intent.getComponent().getClassName());
        // The reply names the captured file in the extra_file_name extra, pointing at a 300 by 400
        // photo written by the helper.
        Intent taken = new Intent().putExtra("extra_file_name", Accounts.photo("front.jpg", 300, 400).getPath());
        // Replays the camera's answer into the activity's result handling, using the intent it was
        // started with.
        shadowOf(file).receiveResult(camera.intent, 770, taken);
        // The photo is handled asynchronously, so the test polls until userInfo holds a front
        // photo, then checks that the loading overlay is hidden again.
        await(() -> file.userInfo.getPhoto_front() != null);
        assertEquals(View.GONE, file.findViewById(R.id.image_file_loading).getVisibility());

        UserInfo kept = profile(userid);
        assertEquals(1, kept.getGender());
        assertEquals("Teacher", kept.getIdentity());
        assertEquals(1990, kept.getBirday_year());
        assertEquals("1,2,3", kept.getCharacter());
        // The server's copy holds the same front photo value as the activity.
        assertEquals(file.userInfo.getPhoto_front(), kept.getPhoto_front());

        // Tapping it again previews it; the preview's delete asks first, then clears the slot.
        file.findViewById(R.id.photo_front).findViewById(R.id.image).performClick();
        View preview = file.findViewById(R.id.pre_view);
        assertEquals(View.VISIBLE, preview.getVisibility());
        layOut(preview);
        // Running the work posted over the next second lets the ViewPager build its first page
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup page = (ViewGroup) ((ViewGroup) preview.findViewById(R.id.view_pager)).getChildAt(0);
        // The delete control is the last child of the page. On the confirm dialog that follows,
        // btn_right accepts the deletion.
        page.getChildAt(page.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals(View.GONE, preview.getVisibility());
        // kept was read before the delete, so it still holds the photo while a fresh read shows
        // none.
        assertNull(profile(userid).getPhoto_front());
        assertNotNull(kept.getPhoto_front());
    }
}
