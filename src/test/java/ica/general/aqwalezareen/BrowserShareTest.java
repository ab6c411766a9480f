/*
 * Robolectric tests for MainActivity's browser2, shareapp and moreapps actions and its low-memory
 * notice. The browser test follows the started intent into BrowserActivity. It checks that the
 * WebView loaded the stored web_url and that a tapped link loads in the same view. It also checks
 * that BrowserTimerTask reloads the shared banner with the activity's current adRequest.
 */
package ica.general.aqwalezareen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserShareTest {

    @Test
    public void browserLoadsStoredUrlKeepsLinksAndReloadsBanner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null view is enough here; the action does not read its argument.
        main.browser2(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        BrowserActivity b = c.get();
        WebView web = b.findViewById(R.id.webView);
        assertEquals(Common.getKeyData(b, "web_url"), shadowOf(web).getLastLoadedUrl());
        String link = "http://google.com/search?q=x";
        // Under Robolectric, false combined with the link being recorded as last loaded shows that
        // the client itself loads the link into this WebView.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // Creating BrowserActivity put its own banner into the static field that the timer task
        // reloads.
        assertSame(b.findViewById(R.id.adView), Common.mAdView);
        // A fresh request object lets assertSame prove that the reload used the field's current
        // value, not the request built in onCreate.
        b.adRequest = new AdRequest.Builder().build();
        new BrowserTimerTask(b).run();
        // The task's work runs on the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(b.adRequest, Common.mAdView.getAdRequest());
        // Destroying the activity also cancels its timer.
        c.destroy();
    }

    @Test
    public void shareAppMoreAppsAndLowMemory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.shareapp(null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("play.google.com/store/apps/details?id=ica.general.aqwalezareen"));

        main.moreapps(null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(main.getString(R.string.animated_apps), view.getDataString());

        // With no network, shareapp shows the note and starts nothing.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.shareapp(null);
        assertEquals(Common.mNoteInternetConnect, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Calling the callback directly checks only the toast it shows.
        main.onLowMemory();
        assertEquals(main.getString(R.string.notify_low_memory), ShadowToast.getTextOfLatestToast());
    }
}
