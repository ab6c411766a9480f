/*
 * Exercises ImagePagerActivity on three local PNGs: page loading and fitting, the interstitial
 * that follows enough loaded pages, saving and sharing the current image, and the storage
 * permission flow. openPager must run first in each test; it stores the item list and opens the
 * pager at position 1. The tests treat pageIndex as a count of loaded pages and dataLoaded as the
 * list being read, so they wait on these fields instead of on time.
 */
package ica.general.aqwalezareen;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ImagePagerActivity pager;

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    /** Main screen first (it sets up the image loader), then the pager on three local images at page 1. */
    private void openPager() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A fresh temp directory per call keeps the file URIs of one test apart from another's.
        File dir = Files.createTempDirectory("pager").toFile();
        JSONArray items = new JSONArray();
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Widths 8, 9 and 10 make the three images differ from one another.
                Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            items.put(new JSONObject().put("src", Uri.fromFile(f).toString()));
        }
        // The list is not put in the intent; it goes through Common.setKeyData under the key
        // itemsData.
        Common.setKeyData(app, items.toString(), "itemsData");
        Intent intent = new Intent(app, ImagePagerActivity.class)
                .putExtra("ica.general.aqwalezareen.universalimageloader.IMAGE_POSITION", 1);
        pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        // With ViewPager's default offscreen limit of one, opening at page 1 builds pages 0, 1 and
        // 2, hence 3.
        StubServer.await(() -> pager.dataLoaded && pager.pageIndex == 3);
    }

    private File picture(String name) {
        // Resolves a name inside the public Pictures directory, where saved and shared images are
        // expected.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    @Test
    public void pagesLoadInterstitialComesAndSaveAndShareWriteTheImage() throws Exception {
        openPager();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(3, viewPager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            ImageView page = viewPager.getChildAt(i).findViewById(R.id.ivFactor);
            assertNotNull(page.getDrawable());
            assertFalse("child " + i + " is fitted", page.getImageMatrix().isIdentity());
        }
        // Swiping rebuilds pages 0 and 2: the fifth loaded page brings the interstitial,
        // whose closing asks for the next one.
        InterstitialAd first = pager.interstitialAd;
        // Trace: at 2 page 0 is dropped; at 0 page 0 is rebuilt (4th) and 2 dropped; back at 2
        // page 2 is rebuilt (5th).
        viewPager.setCurrentItem(2, false);
        viewPager.setCurrentItem(0, false);
        viewPager.setCurrentItem(2, false);
        StubServer.await(() -> pager.pageIndex == 5);
        assertEquals(app.getString(R.string.ad_while_break), ShadowToast.getTextOfLatestToast());
        // Runs tasks posted up to 2 seconds ahead; closing the shown ad must have replaced
        // interstitialAd with a new instance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotSame(first, pager.interstitialAd);

        // Granting first lets save write at once instead of asking.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Page 1 is current, matching the index in the expected file name PhotoGallery_1.jpg.
        viewPager.setCurrentItem(1, false);
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_save_image));
        File saved = picture("PhotoGallery/PhotoGallery_1.jpg");
        assertTrue(saved.length() > 0);
        assertEquals("Successfully saved in PhotoGallery =)", ShadowToast.getTextOfLatestToast());
        // The most recent broadcast must ask the media scanner to index exactly the saved file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // Share must write PhotoGallery.jpg into Pictures and wrap an ACTION_SEND carrying its URI
        // in a chooser.
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_share_image));
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File shared = picture("PhotoGallery.jpg");
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.length() > 0);
    }

    @Test
    public void withoutPermissionSaveAsksAndTellsTheAnswer() throws Exception {
        openPager();
        // No permission is granted here, so save must write nothing and request
        // WRITE_EXTERNAL_STORAGE.
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_save_image));
        assertFalse(picture("PhotoGallery").exists());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.permission_details)));
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(pager).getLastRequestedPermission().requestedPermissions[0]);
        // The same request code is answered twice: denied must give the reject toast, granted the
        // grant toast.
        int code = shadowOf(pager).getLastRequestedPermission().requestCode;
        pager.onRequestPermissionsResult(code, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_reject_msg), ShadowToast.getTextOfLatestToast());
        pager.onRequestPermissionsResult(code, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.permission_grant_msg), ShadowToast.getTextOfLatestToast());
    }
}
