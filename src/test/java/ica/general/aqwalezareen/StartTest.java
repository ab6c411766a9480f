/*
 * Covers the first two screens. The splash must finish and start MainActivity on its own timer.
 * MainActivity must animate its three tiles during create, load its banner once visible, and
 * restart a tile's animation on touch.
 */
package ica.general.aqwalezareen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashTimerFinishesSplashAndOpensMainActivity() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // StubServer.await runs the main looper until the splash timer has started the next
        // activity, for at most 10 seconds.
        StubServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainScreenAnimatesItsTilesAndLoadsTheBanner() {
        // Only create has run, so the tile animations must already be set by onCreate.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        int[] tiles = {R.id.imageView_1, R.id.imageView_21, R.id.imageView_31};
        for (int id : tiles) assertNotNull(controller.get().findViewById(id).getAnimation());
        MainActivity main = controller.start().resume().visible().get();
        // getAdRequest is non-null only after loadAd, so this shows the banner was requested by
        // the time the screen is visible.
        assertNotNull(((AdView) main.findViewById(R.id.adViewStart)).getAdRequest());
        for (int id : tiles) {
            View tile = main.findViewById(id);
            // Clearing first means any animation found afterwards comes from the ACTION_DOWN
            // touch.
            tile.clearAnimation();
            tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertNotNull(tile.getAnimation());
        }
    }
}
