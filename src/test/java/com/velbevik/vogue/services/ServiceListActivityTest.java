/*
 * Drives ServiceListActivity as a category screen. It starts the activity with a category extra
 * and waits for three services with the loading view gone. It then pulls the list from each end
 * and checks pageIndex and the row count after each answer. Last, it clicks the second row and
 * checks every extra that the started detail Intent carries.
 */
package com.velbevik.vogue.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.Shop;
import com.velbevik.vogue.StandIns;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: a category as Home opens it, "GoodsList" ten a page, pulls from either end, a row opens the service. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {

    /**
     * Held as a rule so it wraps the test, and StandIns.await below waits on conditions that
     * depend on it.
     */
    @Rule
    public StandIns servers = new StandIns();

    @Before
    public void setUp() {
        Host.device();
    }

    @Test
    public void categoryLoadsPagesAndARowOpensItsService() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceListActivity.class);
        // The category extra is the only input; the title is checked against R.string.str_service,
        // not against the category.
        intent.putExtra("extra_service_category", "xxsj");
        ServiceListActivity activity = Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.str_service), ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        // Waits until three services are in the list and the loading view is gone, so rows exist
        // before the list is laid out.
        StandIns.await(() -> activity.services.size() == 3 && activity.loadingView.getVisibility() == View.GONE);
        ListView list = activity.listView.getRefreshableView();
        Shop.layOut(activity.listView);
        // Header views come before the rows in the ListView, so the first service row is at index
        // getHeaderViewsCount().
        TextView title = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_titile);
        assertEquals("Image design", title.getText().toString());

        // the next page starts after the last row: the stand-in has no more, nothing is repeated
        Shop.drag(activity.listView, 700, 100);
        StandIns.await(() -> !activity.listView.isRefreshing());
        assertEquals(2, activity.pageIndex);
        assertEquals(3, activity.services.size());
        // A pull from the start reloads page 1, and the count stays at 3 rather than 6, so the
        // reloaded first page does not add its rows a second time.
        Shop.drag(activity.listView, 100, 700);
        StandIns.await(() -> !activity.listView.isRefreshing());
        assertEquals(1, activity.pageIndex);
        assertEquals(3, activity.services.size());

        // Headers + 1 is the second service: the header offset is added both to the child index
        // and to the adapter position.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount() + 1), list.getHeaderViewsCount() + 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g2", detail.getStringExtra("extra_service_id"));
        assertEquals("Wardrobe check", detail.getStringExtra("extra_service_title"));
        // The URL extra is checked only by its ending, the service id g2.
        assertTrue(detail.getStringExtra("extra_is_first_login").endsWith("g2"));
        assertEquals(1, detail.getIntExtra("extra_service_can_order", 0));
    }
}
