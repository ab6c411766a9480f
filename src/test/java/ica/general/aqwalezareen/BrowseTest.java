/*
 * Robolectric tests that drive browsing end to end against a StubServer, whose recorded lines in
 * output show which API paths were requested. The helper next waits until an activity has queued a
 * start and pops that intent. The helper open checks that the intent targets the expected class,
 * then builds that activity through setup. Each test follows taps from the main tiles into list,
 * grid and pager, then counts requests to show that a revisit sends none.
 */
package ica.general.aqwalezareen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    static final String POS = "ica.general.aqwalezareen.universalimageloader.IMAGE_POSITION";

    /**
     * Counts GET lines whose path after index.php/api/ begins with path, whatever query string
     * follows.
     */
    static long requests(StubServer server, String path) {
        return server.output.stream().filter(l -> l.contains("GET /index.php/api/" + path)).count();
    }

    static Intent next(Activity from) throws InterruptedException {
        // peekNextStartedActivity leaves the queue alone while polling. getNextStartedActivity
        // then removes the intent, so the next call sees only later starts.
        StubServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void categoryTileOpensListThenCategoryPagerAndRevisitsComeFromDatabase() throws Exception {
        try (StubServer server = new StubServer()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.select(main.findViewById(R.id.imageView_1));
            ImageListActivity list = open(ImageListActivity.class, next(main));
            assertEquals(2, list.listView.getAdapter().getCount());
            shadowOf(list.listView).populateItems();
            assertEquals("Flowers", ((TextView) list.listView.getChildAt(0).findViewById(R.id.thunb_label)).getText());
            // Waits for the registration reply to set mDeviceRegID, because the item request
            // checked below must carry that id.
            StubServer.await(() -> !Common.mDeviceRegID.isEmpty());

            shadowOf(list.listView).performItemClick(0);
            ImagePagerActivity pager = open(ImagePagerActivity.class, next(list));
            assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
            // The item request for category id 1 must send the device id as a query parameter.
            StubServer.await(() -> server.output.stream().anyMatch(l -> l.contains("cat/items/?cat_id=1&device_reg_id=" + Common.mDeviceRegID + "&")));

            // This time there is no wait: the activity is expected to start at once, and the
            // counts below confirm that no second request was made.
            main.select(main.findViewById(R.id.imageView_1));
            list = open(ImageListActivity.class, shadowOf(main).getNextStartedActivity());
            shadowOf(list.listView).performItemClick(1);
            pager = open(ImagePagerActivity.class, shadowOf(list).getNextStartedActivity());
            assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
            // Both visits together made exactly one request per path, the second category's pager
            // included.
            assertEquals(1, requests(server, "app/cats"));
            assertEquals(1, requests(server, "cat/items"));
        }
    }

    @Test
    public void itemTileOpensGridThenPagerAtTappedPositionAndRevisitComesFromDatabase() throws Exception {
        try (StubServer server = new StubServer()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.select(main.findViewById(R.id.imageView_21));
            ImageGridActivity grid = open(ImageGridActivity.class, next(main));
            AbsListView cells = grid.listView;
            assertEquals(3, cells.getAdapter().getCount());
            shadowOf(cells).populateItems();
            assertEquals("Photo 01", ((TextView) cells.getChildAt(0).findViewById(R.id.thunb_label)).getText());

            shadowOf(cells).performItemClick(2);
            Intent intent = shadowOf(grid).getNextStartedActivity();
            // Grid position 2 travels in the POS extra and becomes the pager's current page.
            assertEquals(2, intent.getIntExtra(POS, -1));
            ImagePagerActivity pager = open(ImagePagerActivity.class, intent);
            assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
            // Waits until the pager has data and the loading listener has stored a bitmap before
            // the revisit.
            StubServer.await(() -> pager.dataLoaded && pager.bitmap != null);

            main.select(main.findViewById(R.id.imageView_21));
            open(ImageGridActivity.class, shadowOf(main).getNextStartedActivity());
            assertEquals(1, requests(server, "app/items"));
        }
    }

    @Test
    public void errorReplyToastsItsMessageAndOfflineShowsNoteAndSendsNothing() throws Exception {
        try (StubServer server = new StubServer()) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Retagging the tile with a non-numeric category_id leads to an error reply, and the
            // expected toast is that reply's message.
            main.findViewById(R.id.imageView_21).setTag(main.getString(R.string.tile_items) + "&category_id=x");
            main.select(main.findViewById(R.id.imageView_21));
            StubServer.await(() -> "cat_id is required".equals(ShadowToast.getTextOfLatestToast()));

            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes isOnline return false.
            shadowOf(cm).setActiveNetworkInfo(null);
            main.select(main.findViewById(R.id.imageView_1));
            assertEquals(Common.mNoteInternetConnect, ShadowToast.getTextOfLatestToast());
            // The half-second sleep gives any stray request or activity start time to show up
            // before the test asserts that none did.
            Thread.sleep(500);
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(0, requests(server, "app/cats"));
        }
    }
}
