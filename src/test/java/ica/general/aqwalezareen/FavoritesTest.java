/*
 * Drives the favorites flow through Robolectric. Rows are written straight into the favorites
 * table, and the main screen's favorites action launches the grid. A tapped cell opens the pager
 * at that index, and deleting from the pager returns to a grid that must show one fewer entry. The
 * grid controller is kept while the pager runs, so its restart and resume are checked against the
 * same GridView.
 */
package ica.general.aqwalezareen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @After
    public void tearDown() {
        // ImageLoader is a process-wide singleton, so destroying it keeps one test's loader setup
        // out of the next.
        ImageLoader.getInstance().destroy();
    }

    /**
     * Goes through MainActivity so the grid starts with exactly the intent the main screen builds;
     * favorites takes a View and is passed null.
     */
    private static ActivityController<FavoriteGridActivity> openGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.favorites(null);
        // Robolectric only records started activities, so the recorded intent is built into the
        // grid by hand.
        return Robolectric.buildActivity(FavoriteGridActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void gridOpensPagerAtTappedFavoriteWhoseDeleteReloadsTheGrid() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        int appId = ctx.getResources().getInteger(R.integer.app_id);
        DatabaseHandler db = new DatabaseHandler(ctx);
        for (String name : new String[]{"a", "b"}) {
            File file = new File(ctx.getFilesDir(), name + ".png");
            // An 8x8 PNG in app-private files gives each favorite a real local image to decode.
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each row stores the app_id resource value, a name and a file: URI as src.
            ContentValues values = new ContentValues();
            values.put("app_id", appId);
            values.put("name", name);
            values.put("src", Uri.fromFile(file).toString());
            db.getWritableDatabase().insert("favorites", null, values);
        }
        // The database is closed before any activity opens it.
        db.close();
        ActivityController<FavoriteGridActivity> grid = openGrid();
        GridView gridView = grid.get().findViewById(R.id.gridview);
        assertEquals(2, gridView.getAdapter().getCount());
        // A hidden progress bar in cell 1 marks its thumbnail as loaded; that same drawable must
        // then survive a forced layout pass.
        StubServer.await(() -> gridView.getChildAt(1).findViewById(R.id.pbImages).getVisibility() == View.GONE);
        Object drawn = ((ImageView) gridView.getChildAt(1).findViewById(R.id.imgThumb)).getDrawable();
        gridView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("a layout keeps drawn cells", drawn, ((ImageView) gridView.getChildAt(1).findViewById(R.id.imgThumb)).getDrawable());

        // Taps position 1, "b". The grid is paused and stopped as it would be while the pager
        // covers it.
        gridView.performItemClick(null, 1, 1);
        Intent next = shadowOf(grid.get()).getNextStartedActivity();
        grid.pause().stop();
        FavoritePagerActivity pager = Robolectric.buildActivity(FavoritePagerActivity.class, next).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(1, viewPager.getCurrentItem());
        // The test takes counter reaching 2 as both pages loaded; each image matrix must then
        // differ from identity, meaning it was scaled.
        StubServer.await(() -> pager.counter == 2);
        for (int i = 0; i < 2; i++) {
            assertFalse("child " + i + " is fitted", ((ImageView) viewPager.getChildAt(i).findViewById(R.id.ivFactor)).getImageMatrix().isIdentity());
        }

        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertTrue(pager.isFinishing());

        // Restarting the same controller exercises the grid's return path: it must reload so only
        // "a" remains, in the adapter and in Common.mItemsData.
        grid.restart().resume();
        assertFalse(grid.get().isFinishing());
        assertEquals(1, gridView.getAdapter().getCount());
        assertEquals("a", Common.mItemsData.getJSONObject(0).getString("name"));
    }

    @Test
    public void gridWithoutFavoritesToastsAndCloses() {
        // With no rows inserted, the grid must toast and finish on its own.
        FavoriteGridActivity grid = openGrid().get();
        assertEquals("No favorites found", ShadowToast.getTextOfLatestToast());
        assertTrue(grid.isFinishing());
    }
}
